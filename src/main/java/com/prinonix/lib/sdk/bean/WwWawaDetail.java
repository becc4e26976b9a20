/*
 * Serializable detail bean for one doll; the constructor sets only id. Image getters expand stored
 * paths to full URLs through ImageParser, and getDetailPics does this for each item of the
 * comma-separated detailPics.
 */
package com.prinonix.lib.sdk.bean;

import com.prinonix.lib.util.ImageParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 洋娃娃详细信息
 */

public class WwWawaDetail implements Serializable {
    private int id;
    private String name;
    private String pic;
    private String icon;
    private int level;

    private String material;

    private String brand;

    private String filler;

    private long coin;

    private int recoverCoin;

    private String size;

    private String suitAge;

    private String detailPics;

    public WwWawaDetail(int id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public long getCoin() {
        return coin;
    }

    /**
     * Builds a new list on each call, empty when detailPics is null or has length 0.
     */
    public List<String> getDetailPics() {
        List<String> list = new ArrayList<>();
        if (detailPics != null && detailPics.length() > 0) {
            // String.split keeps inner empty entries but drops trailing ones: "a,,b" gives three
            // items with an empty middle one, while "a,b," gives two.
            String[] pics = detailPics.split(",");
            Collections.addAll(list, pics);
            //将地址转化为全路径
            List<String> absPics = new ArrayList<>(list.size());
            for (String pic : list) {
                absPics.add(ImageParser.getFullUrl(pic));
            }
            list = absPics;
        }
        return list;
    }

    public String getFiller() {
        return filler;
    }

    public String getIcon() {
        return ImageParser.getFullUrl(icon);
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return ImageParser.getFullUrl(pic);
    }

    /**
     * Returns the int as text: 50 becomes "50" and 0 becomes "0", so the result is never null.
     */
    public String getRecoverCoin() {
        return recoverCoin + "";
    }

    public String getSize() {
        return size;
    }

    public String getSuitAge() {
        return suitAge;
    }
}
