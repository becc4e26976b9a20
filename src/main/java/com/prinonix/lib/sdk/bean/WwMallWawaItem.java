/*
 * Serializable mall item whose getters return raw fields. The exceptions are the hot state, which
 * is read from a bit of flag, and the picture path, which ImageParser expands to a full URL.
 */
package com.prinonix.lib.sdk.bean;

import com.prinonix.lib.util.FlagUtils;
import com.prinonix.lib.util.ImageParser;

import java.io.Serializable;

public class WwMallWawaItem implements Serializable {

    private int flag;
    private int id;
    private String name;
    private String pic;
    private String code;
    private int exchangeFishball;

    public String getCode() {
        return code;
    }

    public int getExchangeFishball() {
        return exchangeFishball;
    }

    /**
     * Tests flag against FLAG_HOT through FlagUtils.hasFlag.
     */
    public boolean getHot() {
        return FlagUtils.hasFlag(flag, FLAG_HOT);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return ImageParser.getFullUrl(pic);
    }

    /**
     * Value 4 here, while WwWawa.FLAG_HOT is 2, so the two classes' hot constants are not
     * interchangeable.
     */
    public final static int FLAG_HOT = 4;
}
