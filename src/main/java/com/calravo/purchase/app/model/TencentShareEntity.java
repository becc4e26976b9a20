package com.calravo.purchase.app.model;

/**
 * What is shared to QQ or Qzone: title, image, link and description.
 */
public class TencentShareEntity {
    private final String title, imgUrl, url, des;

    public TencentShareEntity(String title, String imgUrl, String url, String des) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
        this.des = des;
    }

    public String getTitle() { return title; }
    public String getImgUrl() { return imgUrl; }
    public String getUrl() { return url; }
    public String getDes() { return des; }

    @Override
    public String toString() {
        return title + " " + url;
    }
}
