/*
 * Holds a shop page's header as the reply names it: Chinese name, customer-service QQ numbers,
 * background image, header image URL and notice. It only stores values.
 */
package com.calravo.purchase.app.model;

import java.util.ArrayList;

/**
 * A shop page's header: name, customer-service QQ numbers, background and icon images, notice.
 */
public class ShopInfo {
    private String cn_name;
    /**
     * May be null when the reply has no such list; each entry is a number kept as text.
     */
    private ArrayList<String> service_qq;
    private String back_image;
    private String shop_header_image_url;
    private String notice;

    public String getCn_name() { return cn_name; }
    public void setCn_name(String cn_name) { this.cn_name = cn_name; }
    public ArrayList<String> getService_qq() { return service_qq; }
    public void setService_qq(ArrayList<String> service_qq) { this.service_qq = service_qq; }
    public String getBack_image() { return back_image; }
    public void setBack_image(String back_image) { this.back_image = back_image; }
    public String getShop_header_image_url() { return shop_header_image_url; }
    public void setShop_header_image_url(String url) { this.shop_header_image_url = url; }
    public String getNotice() { return notice; }
    public void setNotice(String notice) { this.notice = notice; }
}
