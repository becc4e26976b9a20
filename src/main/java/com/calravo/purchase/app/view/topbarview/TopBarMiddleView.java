/*
 * A centered text view for the bar's title, set through setTopBarTitle.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The top bar's title.
 */
public class TopBarMiddleView extends TextView {

    public TopBarMiddleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // A long title stays on one line instead of wrapping, so the bar keeps its height.
        setSingleLine(true);
    }

    public void setTopBarTitle(String title) {
        setText(title);
    }
}
