package com.calravo.purchase.app.storage.db.autogen;

import java.io.Serializable;

/**
 * A shop of the guest cart, with the track id its products were added under.
 */
public class Shop implements Serializable {
    private static final long serialVersionUID = 1L;
    private String shop_id;
    private String track_id;

    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getTrack_id() { return track_id; }
    public void setTrack_id(String track_id) { this.track_id = track_id; }
}
