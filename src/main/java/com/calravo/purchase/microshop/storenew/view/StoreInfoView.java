package com.calravo.purchase.microshop.storenew.view;

import java.util.ArrayList;

/**
 * A shop page's shop header.
 */
public class StoreInfoView {

    /** The shop: name, customer-service QQ numbers, and whether the user keeps it. */
    public static class StoreInfo {
        private String cn_name;
        private ArrayList<String> service_qq;
        private boolean is_fav;

        public String getCn_name() { return cn_name; }
        public void setCn_name(String cn_name) { this.cn_name = cn_name; }
        public ArrayList<String> getService_qq() { return service_qq; }
        public void setService_qq(ArrayList<String> service_qq) { this.service_qq = service_qq; }
        public boolean isIs_fav() { return is_fav; }
        public void setIs_fav(boolean is_fav) { this.is_fav = is_fav; }
    }
}
