/*
 * Element type of the wardrobe list that requestUserWardrobe delivers.
 */
package com.prinonix.lib.sdk.bean.display;

import com.prinonix.lib.sdk.bean.WwWawa;

/**
 * 衣橱中的一种娃娃及数量
 */
public class WwWardrobeItem {
    private WwWawa wawa;
    private int num;
}
