/*
 * Wraps one root view and finds its descendants by id, casting each to the type the caller
 * expects.
 */
package com.calravo.core.utils.view;

import android.view.View;

/** Looks views up under one root view. */
public class ViewFinder {
    private final View mView;

    public ViewFinder(View view) {
        mView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        // The cast is unchecked, so a wrong type surfaces as a ClassCastException where the caller
        // assigns the result.
        return (T) mView.findViewById(id);
    }

    public View findView(int id) {
        return find(id);
    }
}
