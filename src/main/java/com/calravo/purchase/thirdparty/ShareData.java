package com.calravo.purchase.thirdparty;

/**
 * What a share sheet shares: title, image, link and description.
 */
public class ShareData {
    private String title;
    private String imgUrl;
    private String url;
    private String des;

    public String getTitle() { return title; }
    public String getImgUrl() { return imgUrl; }
    public String getUrl() { return url; }
    public String getDes() { return des; }
}
