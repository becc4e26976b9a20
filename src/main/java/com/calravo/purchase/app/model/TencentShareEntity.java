package com.calravo.purchase.app.model;

/**
 * What is shared to QQ or Qzone: title, image, link and description.
 */
public class TencentShareEntity {
    private final String title, url;

    public TencentShareEntity(String title, String imgUrl, String url, String des) {
        this.title = title;
        this.url = url;
    }

    public String getUrl() { return url; }

    @Override
    public String toString() {
        return title + " " + url;
    }
}
