/*
 * Response whose data carries two product lists, chuchuList and taobaoList, set and read through
 * plain accessors.
 */
package com.calravo.purchase.app.model;

import java.util.ArrayList;

public class FavoriteTaobaoResponse extends BaseResponse {

    private static final long serialVersionUID = -2562624630920364865L;
    private Data data;
    
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FavoriteTaobaoResponse [data=" + data + "]";
    }

    /**
     * Data is an inner, non-static class, so every instance is tied to an enclosing
     * FavoriteTaobaoResponse. Either list stays null until its setter is called.
     */
    public class Data extends BaseData{


        private static final long serialVersionUID = 6202458632388788421L;
        private ArrayList<Product> chuchuList;
        private ArrayList<Product> taobaoList;
        
        
        public ArrayList<Product> getChuchuList() {
            return chuchuList;
        }
        public void setChuchuList(ArrayList<Product> chuchuList) {
            this.chuchuList = chuchuList;
        }
        public ArrayList<Product> getTaobaoList() {
            return taobaoList;
        }
        public void setTaobaoList(ArrayList<Product> taobaoList) {
            this.taobaoList = taobaoList;
        }
    }

}
