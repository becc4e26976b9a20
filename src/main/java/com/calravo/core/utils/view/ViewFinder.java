package com.calravo.core.utils.view;

import android.view.View;

/** Looks views up under one root view. */
public class ViewFinder {
    private final View mView;

    public ViewFinder(View view) {
        mView = view;
    }

    public View find(int id) {
        return mView.findViewById(id);
    }

    public View findView(int id) {
        return find(id);
    }
}
