/*
 * Prize screen with three tabs, each holding a fragment, whose titles include a count. initView
 * wires a PrizesPageAdapter to the pager and the tab layout, starts all counts at zero and
 * registers for EventBus. Each PrizeNumClawEvent either updates one count, selected by its type,
 * or switches the pager to the second tab, and then the adapter is notified so the tab titles are
 * rebuilt. The activity unregisters in onDestroy.
 */
package com.prinonix.claw.wawamanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.BindableActivity;
import com.prinonix.claw.base.BindableFragment;
import com.prinonix.claw.databinding.ClawActivityMyPrizesBinding;
import com.prinonix.claw.util.event.PrizeNumClawEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPrizesClawActivity extends BindableActivity<ClawActivityMyPrizesBinding>{

    /**
     * Kept so onEvent can update counts; it is null until initView runs, which onEvent checks for.
     */
    private MyPrizesClawActivity.PrizesPageAdapter ppa;

    public static void launch(Context activityContext){
        activityContext.startActivity(new Intent(activityContext, MyPrizesClawActivity.class));
    }

    @Override
    protected boolean checkData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_activity_my_prizes;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setTitle("我的娃娃");

        ppa = new MyPrizesClawActivity.PrizesPageAdapter(getSupportFM());
        // A limit of 5 is larger than the three pages, so all tab fragments are kept alive once
        // they are created.
        mBinding.viewPager.setOffscreenPageLimit(5);
        mBinding.viewPager.setAdapter(ppa);
        // The tab layout takes its labels from getPageTitle and re-reads them when the adapter is
        // notified of a change.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        // All tabs start with a count of 0 until events supply real numbers.
        ppa.setTabNum(0, 0, 0);

        EventBus.getDefault().register(this);
    }

    @Override
    protected Drawable requestToolBarBackground() {
        return new ColorDrawable(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    /**
     * Types 0, 1 and 2 copy the matching count from the event into the adapter. Type 3, posted
     * after a successful shipping order, selects page index 1. Any other type only refreshes the
     * titles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrizeNumClawEvent event){

        if (ppa != null){
            if (event.type == 0)
                ppa.setT1(event.tOneNum);
            if (event.type == 1)
                ppa.setT2(event.tTwoNum);
            if (event.type == 2)
                ppa.setT3(event.tThirdNum);
            if (event.type == 3&&mBinding.viewPager!=null)  //切换到第二个tab页
                mBinding.viewPager.setCurrentItem(1);
            // Runs for every event, so the tab titles are rebuilt with the latest counts.
            ppa.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the three tab counts, which getPageTitle formats into the tab labels.
     */
    private class PrizesPageAdapter extends FragmentStatePagerAdapter{
        private int t1, t2, t3;
        void setTabNum(int t1, int t2, int t3) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
        }
        void setT1(int t1) {
            this.t1 = t1;
        }
        void setT2(int t2) {
            this.t2 = t2;
        }
        public void setT3(int t3) {
            this.t3 = t3;
        }
        PrizesPageAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * Example: with t2 = 4, tab 1 shows claw_prizes_tab_2 formatted with 4; positions above 2
         * fall back to the base class.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title;
            switch (position) {
                case 0:
                    title = String.format(getString(R.string.claw_prizes_tab_1), t1);
                    break;
                case 1:
                    title = String.format(getString(R.string.claw_prizes_tab_2), t2);
                    break;
                case 2:
                    title = String.format(getString(R.string.claw_prizes_tab_3), t3);
                    break;
                default:
                    title = super.getPageTitle(position);
                    break;
            }
            return title;
        }
        /**
         * Returns a new fragment for each call. FragmentStatePagerAdapter calls this only when a
         * page has to be created, and otherwise uses its saved state.
         */
        @Override
        public Fragment getItem(int position) {
            BindableFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new T1FragmentClaw();
                    break;
                case 1:
                    fragment = new T2FragmentClaw();
                    break;
                case 2:
                    fragment = new T3FragmentClaw();
                    break;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            // A fixed count of three matches the positions 0 to 2 that getItem and getPageTitle
            // handle.
            return 3;
        }
    }
}
