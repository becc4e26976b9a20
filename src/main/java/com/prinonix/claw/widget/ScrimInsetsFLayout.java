/*
 * Lets a subclass react to the system window insets by overriding onInsetsChanged, which does
 * nothing here.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame told of the system window insets as they change, through onInsetsChanged.
 */
public class ScrimInsetsFLayout extends FrameLayout {

    public ScrimInsetsFLayout(@NonNull Context context) {
        this(context, null);
    }

    public ScrimInsetsFLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Every constructor leads to the three-argument one, so the listener is installed however
        // the view is created.
        this(context, attrs, 0);
    }

    public ScrimInsetsFLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            onInsetsChanged(insets);
            // The insets are consumed after the hook runs, so the children of this frame do not
            // receive them.
            return insets.consumeSystemWindowInsets();
        });
    }

    protected void onInsetsChanged(WindowInsetsCompat insets) {
    }
}
