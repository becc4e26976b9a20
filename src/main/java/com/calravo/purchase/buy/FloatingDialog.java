/*
 * Shows a full-screen transparent dialog with one tip image, placed over a chosen button in a row
 * of equal-width buttons spanning the screen width. Touching the dialog or pressing back dismisses
 * it and records through CalravoConfiguration that the tip was seen.
 */
package com.calravo.purchase.buy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calravo.core.utils.common.ActivityUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;

public class FloatingDialog extends Dialog {

    public FloatingDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public FloatingDialog(Context context, int theme) {
        super(context, theme);
    }

    public FloatingDialog(Context context, boolean showTwoTips, int count,
                          int selectIndex) {
        super(context, R.style.Theme_Transparent);

        RelativeLayout layout = new RelativeLayout(context);
        ImageView img = new ImageView(context);

        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        int width[] = ActivityUtils.getScreenSize(context);
        // A count of 0 is treated as 2, which keeps the division below from dividing by zero.
        if (count == 0) {
            count = 2;
        }
        int btnWidth = width[0] / count;
        // 提示图居中于选中按钮
        int sp = btnWidth / 2 + ((selectIndex - 1) * btnWidth);

        img.setImageResource(R.drawable.zdm_tips);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zdm_tips);
        // Subtracting half the image width centers the tip on sp. The bitmap is decoded only to
        // read that width and is recycled right after, while the ImageView shows the resource it
        // set itself.
        lParams.leftMargin = sp - bitmap.getWidth() / 2;
        layout.addView(img, lParams);
        bitmap.recycle();

        setContentView(layout);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The window covers the screen, and the area behind it is dimmed to half.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // With FLAG_DIM_BEHIND added above, 0.5f dims whatever lies behind the window by half.
        wl.dimAmount = 0.5f;
        getWindow().setAttributes(wl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both ways of closing, a touch here or back, dismiss the dialog and store the same seen
        // flag.
        dismiss();
        CalravoConfiguration.getInstance().setFirstComeZdm(getContext());
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        dismiss();
        CalravoConfiguration.getInstance().setFirstComeZdm(getContext());
        super.onBackPressed();
    }

}
