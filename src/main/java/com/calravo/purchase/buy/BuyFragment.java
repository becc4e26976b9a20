/*
 * Serves as the view of a ZdmPresenter. It finds the tab strip and the pager, sets the empty view,
 * and requests the modules once the activity exists. A successful answer builds a ZdmModuleAdapter
 * from the tab list, binds the strip, and on the first visit shows a FloatingDialog. A failed
 * request is ignored here.
 */
package com.calravo.purchase.buy;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.exception.BaseError;
import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;

/**
 * The picks tab: its modules (ZdmPresenter's answer) as tabs over a pager of module pages, with a
 * tip over the tabs on the first visit.
 */
public class BuyFragment extends BaseCoreMVPFragment<ZdmPresenter, ZdmPresenter.ZdmUI> implements ZdmPresenter.ZdmUI {

    private PagerSlidingTabStrip mTabs;
    private ViewPager mPager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabs = mViewFinder.find(R.id.tabs);
        mPager = mViewFinder.find(R.id.pager);
        // Set before the request made in onActivityCreated.
        getPresenter().setEmptyView(mViewFinder.find(R.id.emptyView));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter().request();
    }

    @Override
    protected ZdmPresenter createPresenter() {
        return new ZdmPresenter(this);
    }

    @Override
    protected ZdmPresenter.ZdmUI getUi() {
        return this;
    }

    @Override
    public void onRequestSuccess(BuyResponse response) {
        // An answer without data or a tab list, or one that arrives after the fragment has left
        // its activity, is dropped and changes nothing on screen.
        if (response == null || response.getData() == null || !response.getData().hasTabList() || getActivity() == null) {
            return;
        }
        // Each successful answer installs a new adapter and replaces the pages.
        mPager.setAdapter(new ZdmModuleAdapter(getChildFragmentManager(), response.getData().getTabList()));
        // The strip is bound after the adapter so it reads the new tabs.
        mTabs.setViewPager(mPager);
        // Example: with four tabs and the pager on item 0, the dialog gets 4 and 1.
        if (CalravoConfiguration.getInstance().isFirstComeZdm(getActivity())) {
            // The dialog counts tabs from 1.
            new FloatingDialog(getActivity(), false, response.getData().getTabList().size(), mPager.getCurrentItem() + 1).show();
        }
    }

    @Override
    public void onRequestFailed(BaseError error) {
    }
}
