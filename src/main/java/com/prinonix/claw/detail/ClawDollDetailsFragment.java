/*
 * Fragment that shows a doll's detail: a header bound to the fetched WwWawaDetail above a list of
 * detail pictures, either embedded or as a bottom dialog. The factories store the id and two
 * display flags under shared keys, and initData reads them back from the bundle it is given.
 * initView applies the flags and chooses the fetch delay. setViewData attaches the adapter and
 * schedules the fetch through the presenter, which calls updateData. One runnable field carries
 * that delayed request, so it can be replaced or cancelled later.
 */
package com.prinonix.claw.detail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinonix.claw.R;
import com.prinonix.claw.base.dialog.CommonDialogHelper;
import com.prinonix.claw.base.event.EventBusTop;
import com.prinonix.claw.base.mvp.BaseBindMvpFragment;
import com.prinonix.claw.databinding.ClawFragmentDollDetailBinding;
import com.prinonix.claw.databinding.ClawItemDollIconBinding;
import com.prinonix.claw.databinding.ClawItemTopDollDetailBinding;
import com.prinonix.claw.util.MainThreadHelper;
import com.prinonix.claw.util.ScreenUtil;
import com.prinonix.claw.util.event.ScrollTopEnd;
import com.prinonix.lib.sdk.bean.WwWawaDetail;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClawDollDetailsFragment extends BaseBindMvpFragment<ClawDollDetailPresenter, ClawFragmentDollDetailBinding> implements IClawContact.IView {
    /**
     * Default wait before the first detail request, passed to MainThreadHelper.postDelayed;
     * initView may lower it to zero.
     */
    private static final int DEFAULT_DELAY_TIME = 1500;

    private int wawaId;
    private boolean isShowTop = false;
    private boolean isShowEdge = true;
    private long defaultDelayTime = DEFAULT_DELAY_TIME;
    private MyAdapter adapter;
    /**
     * Header binding, inflated on the first non-null detail and reused for every later update.
     */
    private ClawItemTopDollDetailBinding binding;

    /**
     * Kept in a field so the same instance can be removed before reposting and on destroy; it
     * reads wawaId when it runs, not when it is posted.
     */
    private Runnable delayRequestRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.fetchDollDetail(wawaId);
        }
    };

    /**
     * Defaults: top detail bar hidden and fade edge shown, which keeps the delayed first fetch.
     */
    public static ClawDollDetailsFragment newInstance(int wawaId) {
        Bundle args = new Bundle();
        args.putInt("uid", wawaId);
        args.putBoolean("show_top_doll_detail", false);
        args.putBoolean("show_fade_edge", true);
        ClawDollDetailsFragment fragment = new ClawDollDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dialog mode always turns the fade edge off, so initView drops the fetch delay to zero.
     */
    public static ClawDollDetailsFragment showDialog(FragmentManager fragmentManager, int wawaId, boolean isShowTopDetail) {
        ClawDollDetailsFragment dialog = ClawDollDetailsFragment.newInstance(wawaId, isShowTopDetail, false);
        CommonDialogHelper.showDialog(fragmentManager, dialog, R.style.ClawBottomViewWhiteWithDim, Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Keys must match those read in initData, or the fields fall back to their defaults there.
     */
    public static ClawDollDetailsFragment newInstance(int wawaId, boolean isShowTopDetail, boolean isShowEdge) {
        Bundle args = new Bundle();
        args.putInt("uid", wawaId);
        args.putBoolean("show_top_doll_detail", isShowTopDetail);
        args.putBoolean("show_fade_edge", isShowEdge);
        ClawDollDetailsFragment fragment = new ClawDollDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ClawDollDetailsFragment newInstance(int wawaId, boolean isShowEdge) {
        Bundle args = new Bundle();
        args.putInt("uid", wawaId);
        args.putBoolean("show_top_doll_detail", false);
        args.putBoolean("show_fade_edge", isShowEdge);
        ClawDollDetailsFragment fragment = new ClawDollDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing id becomes -1, and that value is still used for the request.
        wawaId = savedInstanceState.getInt("uid", -1);
        isShowTop = savedInstanceState.getBoolean("show_top_doll_detail", false);
        isShowEdge = savedInstanceState.getBoolean("show_fade_edge", true);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_fragment_doll_detail;
    }

    @Override
    protected void initView(View root) {
        setRecyclerViewEdge(isShowEdge);
        mBinding.rlTopView.setVisibility(isShowTop ? View.VISIBLE : View.GONE);
        // In top mode the list height is fixed instead of left to the layout.
        if (isShowTop) {
            setRecyclerViewParams();
        }
        // Worked cases: edge off gives 0; edge on and top shown gives 0; edge on and top hidden
        // keeps 1500.
        defaultDelayTime = !isShowEdge || isShowTop ? 0 : defaultDelayTime;
        mBinding.imgClose.setOnClickListener(v -> CommonDialogHelper.dismiss(this));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerView.setHasFixedSize(true);
        // Created here with an empty list but only attached to the RecyclerView in setViewData.
        adapter = new MyAdapter(new ArrayList<>());
        // Drag open/close state goes out on the default EventBus as a ScrollTopEnd event.
        mBinding.recyclerView.setDragActionListener(isOpen -> EventBus.getDefault().post(new ScrollTopEnd(isOpen)));
    }

    private void setRecyclerViewParams() {
        ViewGroup.LayoutParams layoutParams = mBinding.recyclerView.getLayoutParams();
        // Three quarters of the screen height, truncated, e.g. 1920 gives 1440.
        int height = (int) (ScreenUtil.getScreenHeight() * 0.75);
        layoutParams.height = height;
        mBinding.recyclerView.setLayoutParams(layoutParams);
    }

    private void setRecyclerViewEdge(boolean isShowEdge) {
        // Guarded because the binding may not exist yet when this is called.
        if (mBinding != null) {
            mBinding.recyclerView.setVerticalFadingEdgeEnabled(isShowEdge);
        }
    }

    /**
     * Fetches at once, skipping the delay, and does nothing while no presenter is set.
     */
    public void refreshList(int wawaId) {
        if (presenter != null) {
            presenter.fetchDollDetail(wawaId);
        }
    }

    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when the list is already at its top (cannot scroll up) and a drag begins,
            // and it posts on EventBusTop rather than the default bus.
            if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                EventBusTop.getDefault().post(new ScrollTopEnd(false));
            }
        }
    };

    @Override
    protected void setViewData(Bundle bundle) {
        mBinding.recyclerView.setAdapter(adapter);
        // Removing first means repeated calls leave a single pending request.
        MainThreadHelper.removeCallbacks(delayRequestRunnable);
        MainThreadHelper.postDelayed(delayRequestRunnable, defaultDelayTime);
    }

    @Override
    public void updateData(WwWawaDetail bean) {
        if (null != bean) {
            // Only the first non-null detail creates the header, installs it on the adapter and
            // scrolls to the top; null beans are ignored entirely.
            if (binding == null) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.claw_item_top_doll_detail, null, false);
                if (adapter != null) {
                    adapter.setHeaderView(binding.getRoot());
                    adapter.setHeaderViewAsFlow(false);
                }
                mBinding.recyclerView.scrollToPosition(0);
            }

            setImgDollLevel(bean);
            binding.setBean(bean);
            // This flushes the fragment binding, mBinding, not the header binding that received
            // the bean.
            mBinding.executePendingBindings();
            // An empty picture list keeps whatever pictures were shown before instead of clearing
            // them.
            if (bean.getDetailPics().size() > 0) {
                adapter.setNewData(bean.getDetailPics());
            }
        }
    }

    private void setImgDollLevel(WwWawaDetail bean) {
        // getRes returns -1 for levels it does not know, and the level icon is then hidden.
        if (getRes(bean.getLevel()) != -1) {
            binding.imgDollLevel.setImageResource(getRes(bean.getLevel()));
            binding.imgDollLevel.setVisibility(View.VISIBLE);
        } else {
            binding.imgDollLevel.setVisibility(View.GONE);
        }
    }

    @DrawableRes
    private int getRes(int level) {
        int resId = -1;
        switch (level) {
            case 1:
                resId = R.mipmap.claw_ic_star_doll_level;
                break;
            case 2:
                resId = R.mipmap.claw_ic_moon_doll_level;
                break;
            case 3:
                resId = R.mipmap.claw_ic_sun_doll_level;
                break;
            case 4:
                resId = R.mipmap.claw_ic_medal_doll_level;
                break;
        }

        return resId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so no fetch starts after the fragment is destroyed.
        if (delayRequestRunnable != null) {
            MainThreadHelper.removeCallbacks(delayRequestRunnable);
        }
    }

    /**
     * Lists detail picture URLs, one claw_item_doll_icon row each.
     */
    class MyAdapter extends BaseQuickAdapter<String, MyAdapter.VH> {
        public MyAdapter(@Nullable List<String> data) {
            super(R.layout.claw_item_doll_icon, data);
        }

        @Override
        protected void convert(ClawDollDetailsFragment.MyAdapter.VH helper, String item) {
            helper.setViewData(item);
        }

        class VH extends BaseViewHolder {
            ClawItemDollIconBinding binding;

            public VH(View view) {
                super(view);
                try {
                    binding = DataBindingUtil.bind(view);
                } catch (Exception ignore) {
                }
            }

            /**
             * Loads the URL with Glide into the row's cover image, using the adapter's context.
             */
            private void setViewData(String url) {
                Glide.with(mContext)
                        .load(url)
                        .into(binding.coverImg);
            }
        }
    }
}
