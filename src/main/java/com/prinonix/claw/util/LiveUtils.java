/*
 * Builds, shows and returns centered dialogs from the handler's activity context, so callers can
 * keep the reference and dismiss them later.
 */
package com.prinonix.claw.util;

import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.dialog.CommonCenterCloseDialog;
import com.prinonix.claw.base.handle.IActivityHandler;

public class LiveUtils {
    /**
     * 显示机器繁忙的提醒popup
     */
    public static CommonCenterCloseDialog showBusyDialog(IActivityHandler handler) {
        CommonCenterCloseDialog busy = new CommonCenterCloseDialog(handler.getActivityContext());
        // Only the layout is set; no listener is attached here.
        busy.setView(R.layout.claw_dialog_machine_busy);
        busy.show();
        return busy;
    }

    public static CommonCenterCloseDialog showErrorDialog(IActivityHandler handler) {
        CommonCenterCloseDialog error = new CommonCenterCloseDialog(handler.getActivityContext());
        error.setView(R.layout.claw_dialog_game_error);
        View view = error.getContentView();
        // Assumes the error layout has btn_confirm; if it is absent, findViewById returns null and
        // the next line throws.
        View confirm = view.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(v -> {
            error.dismiss();
        });
        error.show();
        return error;
    }
}
