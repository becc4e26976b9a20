/*
 * Event telling listeners whether scrolling is allowed.
 */
package com.prinonix.claw.util.event;

public class ScrollTopEnd {
    public boolean isCanScroll;

    public ScrollTopEnd(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
