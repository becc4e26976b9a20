/*
 * Wraps a plain Dialog that shows an order search bar and relays a click on its go icon to an
 * OnSearchClickListener. show builds a fresh Dialog each time and stores it in the dialog field;
 * onClick then reports the clicked view and dismisses that stored dialog, so show must run before
 * any click.
 */
package com.calravo.purchase.microshop.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.calravo.purchase.R;

public class OrderSearchDialog implements View.OnClickListener {

    private Context mContext;

    private Dialog dialog;

    public OrderSearchDialog(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void show() {
        // A new Dialog replaces any earlier one in the field, so onClick dismisses only the most
        // recent one.
        dialog = new Dialog(mContext, R.style.dialog);
        SlidingPaneLayout view = (SlidingPaneLayout) View.inflate(
                mContext.getApplicationContext(), R.layout.order_search_dialog,
                null);
        EditText orderSearchContent = (EditText) view
                .findViewById(R.id.order_search_content);
        ImageView orderSearchGo = (ImageView) view
                .findViewById(R.id.order_search_go);
        Window dialogWindow = dialog.getWindow();
        // Top gravity with MATCH_PARENT width and WRAP_CONTENT height shows the dialog as a
        // full-width bar along the top of the screen.
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow
                .setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, 0);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        dialog.setContentView(view);
        dialog.show();
        orderSearchGo.setOnClickListener(this);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    private OnSearchClickListener listener;

    public interface OnSearchClickListener {
        public void setOnClickListener(View v);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismissal and receives the go icon view itself; with no
        // listener set, a click only closes the dialog.
        if (listener != null) {
            listener.setOnClickListener(v);
        }
        dialog.dismiss();
    }
}
