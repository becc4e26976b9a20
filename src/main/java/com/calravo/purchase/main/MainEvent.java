package com.calravo.purchase.main;

/**
 * Posted on EventBus 2 (de.greenrobot) when a tab's first list has loaded.
 */
public enum MainEvent {
    EVENT_CATEGORY_PARENT_DONE,
    EVENT_CATEGORY_CHILD_DONE,
    EVENT_BRAND_LIST_DONE
}
