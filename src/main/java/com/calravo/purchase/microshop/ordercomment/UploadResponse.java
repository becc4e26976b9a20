/*
 * Parsed reply to an image upload: a status code plus a nested `Data` whose `img_url` gives the
 * uploaded image's address.
 */
package com.calravo.purchase.microshop.ordercomment;

/**
 * The reply to img_upload: where the uploaded image is.
 */
public class UploadResponse {
    private int status;
    private Data data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    /**
     * Matches the reply's nested data object, which carries only the image URL.
     */
    public static class Data {
        private String img_url;

        public String getImg_url() { return img_url; }
        public void setImg_url(String img_url) { this.img_url = img_url; }
    }
}
