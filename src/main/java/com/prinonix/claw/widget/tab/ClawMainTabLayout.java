package com.prinonix.claw.widget.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab strip of the prize screen, with its titles from the pager.
 */
public class ClawMainTabLayout extends TabLayout {

    public ClawMainTabLayout(Context context) {
        super(context);
    }

    public ClawMainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClawMainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
