/*
 * Groups the extra marks on a product: an optional activity price and a list of typed tags looked
 * up by number. The list has only a setter, so callers read tags through getTagInfo.
 */
package com.calravo.purchase.microshop.model;

import java.io.Serializable;
import java.util.List;

/**
 * The marks a cart product carries: its activity price and tags by type (3: low stock).
 */
public class MessageTag implements Serializable {
    private static final long serialVersionUID = 1L;
    private ActivityTag activityTag;
    private List<TagInfo> tag_list;

    public ActivityTag getActivityTag() { return activityTag; }
    public void setActivityTag(ActivityTag activityTag) { this.activityTag = activityTag; }
    public void setTag_list(List<TagInfo> tag_list) { this.tag_list = tag_list; }

    /** The first tag of this type, or null. */
    public TagInfo getTagInfo(int type) {
        // A null list returns null, the same as a missing type. Example: with tags of types 1, 3,
        // 3, a lookup of 3 returns the first type-3 entry and a lookup of 2 returns null.
        if (tag_list != null) {
            for (TagInfo t : tag_list) {
                if (t.getType() == type) {
                    return t;
                }
            }
        }
        return null;
    }

    public static class ActivityTag implements Serializable {
        private static final long serialVersionUID = 1L;
        private String price;

        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
    }

    public static class TagInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Several entries may share a type; getTagInfo returns only the earliest.
         */
        private int type;
        private String tag;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getTag() { return tag; }
        public void setTag(String tag) { this.tag = tag; }
    }
}
