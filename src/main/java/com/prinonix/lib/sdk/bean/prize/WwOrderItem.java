package com.prinonix.lib.sdk.bean.prize;

import com.prinonix.lib.util.ImageParser;

import java.io.Serializable;

/**
 * 订单
 */
public class WwOrderItem implements Serializable {

    /**
     * 娃娃id
     */
    private int wid;
    /**
     * 名字
     */
    private String name;
    /**
     * 图片
     */
    private String pic;
    /**
     * 数量
     */
    private int num;

    /**NO_PMD
     * 币值
     */
    private int coin;

    /**NO_PMD
     * @return the wid
     */
    public int getWid() {
        return wid;
    }

    /**NO_PMD
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**NO_PMD
     * @return the pic
     */
    public String getPic() {
        // Passes the stored pic through ImageParser.toImageUrl on every call, so the result is not
        // the raw field value.
        return ImageParser.toImageUrl(pic);
    }

    /**NO_PMD
     * @return the num
     */
    public int getNum() {
        return num;
    }

    /**NO_PMD
     * @param num the num to set
     */
    public void setNum(int num) {
        // num is the only field with a setter; every other field is read-only here.
        this.num = num;
    }

    public int getCoin() {
        return coin;
    }

}
