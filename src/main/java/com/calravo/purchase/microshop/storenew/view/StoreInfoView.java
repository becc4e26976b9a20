package com.calravo.purchase.microshop.storenew.view;

import java.util.ArrayList;

/**
 * A shop page's shop header.
 */
public class StoreInfoView {

    /** The shop: customer-service QQ numbers, and whether the user keeps it. */
    public static class StoreInfo {
        private ArrayList<String> service_qq;
        private boolean is_fav;

        public ArrayList<String> getService_qq() { return service_qq; }
        public void setService_qq(ArrayList<String> service_qq) { this.service_qq = service_qq; }
        public boolean isIs_fav() { return is_fav; }
        public void setIs_fav(boolean is_fav) { this.is_fav = is_fav; }
    }
}
