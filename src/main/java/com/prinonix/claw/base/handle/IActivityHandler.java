/*
 * Gives dialog helpers and other callers an activity's context, intent, fragment managers, window,
 * inflater and resources through one interface, exposing both the support and the platform
 * fragment manager.
 */
package com.prinonix.claw.base.handle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.Window;

public interface IActivityHandler {
    Activity getActivityContext();
    Intent getIntent();
    /**
     * CommonDialogHelper hosts its dialogs through this support manager.
     */
    android.support.v4.app.FragmentManager getSupportFM();
    android.app.FragmentManager getFM();
    boolean isDestroyed();
    void startActivity(Intent intent);
    void startActivityForResult(Intent it, int code);
    Resources getResources();
    Window getWindow();
    LayoutInflater getLayoutInflater();
}
