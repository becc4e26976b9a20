/*
 * Generic page holder, requested as WwWardrobe<WwWardrobeItem> from user/wardrobe.
 */
package com.prinonix.lib.sdk.bean.display;

import java.util.List;

/**
 * 公仔衣橱 (分页)
 */
public class WwWardrobe<T> {
    private int total;
    private List<T> list;
}
