/*
 * Adds a view to a given group and removes it three seconds later on the main thread. Each shown
 * tip is recorded per activity in a static weak-keyed map, so clearCroutonsForActivity can remove
 * tips before their time is up. hide removes both the view and its record. The call order is make,
 * then show.
 */
package com.calravo.purchase.app.view.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A tip shown inside a screen's view group, at its top, for a few seconds.
 */
public class Crouton {

    /**
     * This is the delay, in milliseconds, before a shown tip hides itself.
     */
    private static final long DURATION = 3000;
    /**
     * Holds the tips now shown, by activity. show adds to it, and hide and
     * clearCroutonsForActivity take entries out.
     */
    private static final Map<Activity, List<Crouton>> SHOWN = new WeakHashMap<>();

    private final Activity mActivity;
    private final View mView;
    private final ViewGroup mGroup;
    /**
     * Runs the delayed hide on the main thread, whichever thread posts it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Crouton(Activity activity, View view, ViewGroup group) {
        mActivity = activity;
        mView = view;
        mGroup = group;
    }

    public static Crouton make(Activity activity, View view, ViewGroup group) {
        return new Crouton(activity, view, group);
    }

    public void show() {
        // In a LinearLayout, index 0 puts the tip first, which is the top of a vertical one.
        // Otherwise -1 appends it last, drawn over the earlier children.
        mGroup.addView(mView, mGroup instanceof LinearLayout ? 0 : -1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<Crouton> shown = SHOWN.get(mActivity);
        if (shown == null) {
            shown = new ArrayList<>();
            SHOWN.put(mActivity, shown);
        }
        shown.add(this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, DURATION);
    }

    private void hide() {
        // Each tip has its own handler, so this clears only this tip's pending timer. An early
        // hide then leaves no later call behind.
        mHandler.removeCallbacksAndMessages(null);
        mGroup.removeView(mView);
        List<Crouton> shown = SHOWN.get(mActivity);
        if (shown != null) {
            // equals is not overridden, so this removes this exact instance.
            shown.remove(this);
        }
    }

    /** Removes every tip shown in activity. */
    public static void clearCroutonsForActivity(Activity activity) {
        // The list leaves the map before the loop. Each hide then finds no list, so the list is
        // not changed while it is being iterated, which would otherwise throw
        // ConcurrentModificationException.
        List<Crouton> shown = SHOWN.remove(activity);
        if (shown != null) {
            for (Crouton crouton : shown) {
                crouton.hide();
            }
        }
    }
}
