/*
 * A centered "<" text used as the back button. setOnLeftTextViewClickListener is plain
 * setOnClickListener.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The top bar's back button.
 */
public class TopBarLeftView extends TextView {

    public TopBarLeftView(Context context) {
        super(context);
        setText("<");
        setGravity(Gravity.CENTER);
    }

    public void setOnLeftTextViewClickListener(View.OnClickListener listener) {
        // This replaces any listener set before, including the wrapper set by TopBarVeiw.
        setOnClickListener(listener);
    }
}
