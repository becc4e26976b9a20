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
    public void setTitle(String title) { this.title = title; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
}
