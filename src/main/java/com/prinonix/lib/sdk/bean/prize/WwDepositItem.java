/*
 * A doll kept in deposit, identified by id alone.
 */
package com.prinonix.lib.sdk.bean.prize;

import com.prinonix.lib.util.ImageParser;

/**
 * 保管箱中的一个娃娃
 */
public class WwDepositItem {
    private int id;
    /**
     * 娃娃id
     */
    private int wid;
    private String name;
    private String pic;
    /**
     * 可兑换的币值
     */
    private int coin;
    /**
     * 寄存剩余天数
     */
    private int expTime;

    public int getId() {
        return id;
    }

    public int getWid() {
        return wid;
    }

    public String getName() {
        return name;
    }

    /**
     * Converts on every call through ImageParser; the raw pic value is never handed out.
     */
    public String getPic() {
        return ImageParser.toImageUrl(pic);
    }

    public int getCoin() {
        return coin;
    }

    public int getExpTime() {
        return expTime;
    }

    @Override
    public boolean equals(Object o) {
        // Items with equal id are equal even if other fields differ, and hashCode is the id
        // itself, e.g. 42.
        return this == o || (o instanceof WwDepositItem && id == ((WwDepositItem) o).id);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
