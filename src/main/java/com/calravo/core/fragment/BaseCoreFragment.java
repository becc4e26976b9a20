package com.calravo.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;

/**
 * Base of the app's fragments: the subclass makes its view in createView; rootView and mViewFinder
 * (lookups under it) are set from then on, mActivity and mIsFragmentDetached follow attach and
 * detach. onComeIn is how a tab host hands the fragment its entry data each time it is shown.
 */
public abstract class BaseCoreFragment extends Fragment {

    protected View rootView;
    protected ViewFinder mViewFinder;
    protected Activity mActivity;
    protected boolean mIsFragmentDetached = true;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mIsFragmentDetached = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        mViewFinder = new ViewFinder(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mIsFragmentDetached = true;
        mActivity = null;
    }

    public boolean isFragmentDetached() {
        return mIsFragmentDetached;
    }

    /** Entry data from the host, e.g. the template and query to show; none is needed here. */
    public void onComeIn(Bundle data) {
    }

    protected void show(View view) {
        ViewUtils.setGone(view, false);
    }
}
