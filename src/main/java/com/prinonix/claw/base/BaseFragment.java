/*
 * Template for fragments: onCreateView runs the subclass steps in one fixed order and keeps the
 * inflated root for getRootView. A hook that runs before initData, such as a binding subclass's
 * onFragmentCreateStart, can already use that root.
 */
package com.prinonix.claw.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: inflates requestLayoutId, then runs onFragmentCreateStart, initData with the
 * arguments, initView and setViewData.
 */
public abstract class BaseFragment extends Fragment {

    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(requestLayoutId(), container, false);
        onFragmentCreateStart();
        initData(getArguments());
        initView(mRootView);
        setViewData(savedInstanceState);
        return mRootView;
    }

    protected void onFragmentCreateStart() {
    }

    public View getRootView() {
        return mRootView;
    }

    public Activity getActivityContext() {
        return getActivity();
    }

    /**
     * The hosting activity's manager, so dialogs opened from here belong to the screen.
     */
    public FragmentManager getSupportFM() {
        // getActivity is null before attach and after detach, so call this only while the fragment
        // is attached.
        return getActivity().getSupportFragmentManager();
    }

    @LayoutRes
    protected abstract int requestLayoutId();

    protected abstract void initData(Bundle bundle);

    protected abstract void initView(View parentView);

    protected abstract void setViewData(Bundle bundle);
}
