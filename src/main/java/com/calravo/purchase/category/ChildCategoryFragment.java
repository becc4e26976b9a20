/*
 * Shows one parent category's children as a three-column grid inside a list view, with an optional
 * banner header above it. The presenter passes the data through setChildParams and setPresenter
 * before adding the fragment. setDataToUI then fills the views once the activity is created, and
 * setChildParams fills them again if the views already exist. An empty child list shows the empty
 * view when online or the error view when offline, and the refresh button asks the presenter to
 * load the current parent again.
 */
package com.calravo.purchase.category;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calravo.core.fragment.BaseCoreFragment;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.APP;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;
import com.calravo.purchase.app.view.emptyview.EmptyViewClickListener;
import com.calravo.purchase.app.view.emptyview.EmptyViewUtlis;
import com.calravo.purchase.banner.BannerFragment;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.statistic.umengstat.UmengStat;
import com.umeng.fb.FeedbackAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 二级分类
 */
public class ChildCategoryFragment extends BaseCoreFragment
        implements GridViewWithHeaderBaseAdapter.GridItemClickListener, EmptyViewClickListener {

    // ***************************************UI commons start************************************************************************
    private View headerView; // 可滚动的头部区域
    private ListView mListView; // 列表
    private EmptyView emptyView;// 空视图
    // ***************************************UI commons end**************************************************************************

    // ***************************************data commons start****************************************************************************
    private Banner mParentCategory = null; // 父Banner

    private ArrayList<Banner> mChildCategoryList = null; // 列表页面显示的是二级Banner列表

    private ArrayList<Banner> mBannerList = null; // banner图列表

    private ChildCategoryGridAdapter mAdapter = null; // 适配器

    private CategoryPresenter mPresenter = null; // Presenter
    // ***************************************data commons end*****************************************************************************

    /**
     * 设置子级别的参数, 父分类, 父分类下的Banner子分类, Banneri图
     * 
     * @param parentCategory 父分类
     * @param childCategoryList 子分类
     * @param bannerList Banner列表
     */
    public void setChildParams(Banner parentCategory, ArrayList<Banner> childCategoryList,
            ArrayList<Banner> bannerList) {
        // Before the views exist this only stores the data; onActivityCreated applies it later.
        mParentCategory = parentCategory;
        mChildCategoryList = childCategoryList;
        mBannerList = bannerList;
        if (null != rootView && null != mListView) {
            setDataToUI();
        }
    }

    /**
     * True for both null and empty lists, so the presenter sends a new request in either case.
     */
    public boolean isCategoryListNull() {
        return mChildCategoryList == null || mChildCategoryList.size() == 0;
    }

    public boolean isParentCategoryNull() {
        return mParentCategory == null;
    }

    /*
     * (non-Javadoc)
     * @see com.calravo.core.fragment.BaseCoreFragment#createView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_child, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) rootView.findViewById(R.id.categoryChildListView);
        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        if (getActivity() != null) {
            EmptyViewUtlis.setEmptyViewClick(getActivity(), emptyView, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Filled only on a fresh creation, not when restored from saved state.
        if (savedInstanceState == null) {
            setDataToUI();
        }
    }

    /**
     * 初始化Banner
     * 
     * @param bannerList Banner图数据
     */
    private void initBanner(ArrayList<Banner> bannerList) {
        if (!mIsFragmentDetached) {
            addHeaderView();
            if ((bannerList == null || bannerList.size() == 0) && mListView != null) {
                mListView.setPadding(mListView.getPaddingLeft(), 0, mListView.getPaddingRight(),
                        mListView.getPaddingBottom());
            }
            // The banner goes into the header container through the child fragment manager, and
            // replace swaps out any earlier banner, so repeated fills do not stack them.
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            BannerFragment banner = new BannerFragment();
            // 设置banner列表
            banner.setBannerList(bannerList,mPresenter);
            banner.setCategory(mParentCategory);
            // 替换FrameLayout内容
            transaction.replace(R.id.categoryChildHeaderView, banner);
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * The header is inflated and added only once; later calls reuse it because headerView stays
     * set.
     */
    private void addHeaderView() {
        if (headerView == null) {
            LayoutInflater inflater = (LayoutInflater) APP.getInstance().getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headerView = inflater.inflate(R.layout.header_category_child, mListView, false);
            // 加载header
            mListView.addHeaderView(headerView);
        }
    }

    /**
     * 填充UI数据
     */
    public void setDataToUI() {
        if (null != emptyView) {
            emptyView.showContent();
        }
        // Without banners no header is added, and only the top padding is set to zero.
        if (null == mBannerList || mBannerList.size() == 0) {
            if (null != mListView) {
                mListView.setPadding(mListView.getPaddingLeft(), 0, mListView.getPaddingRight(),
                        mListView.getPaddingBottom());
            }
        } else {
            initBanner(mBannerList);
        }

        // Empty children: the adapter is dropped so the list shows nothing, then the empty or
        // error view is chosen by connectivity. mListView is set by then, because this runs only
        // after onViewCreated.
        if (mChildCategoryList == null || mChildCategoryList.size() == 0) {
            mListView.setAdapter(null);
            mAdapter = null;
            if (null == emptyView) {
                return;
            }
            // When online the empty view is shown and when offline the error view is shown; each
            // gets a white background first.
            if (NetworkUtils.isConnected(APP.getInstance().getContext())) {
                if (emptyView.getEmptyView() != null) {
                    emptyView.getEmptyView().setBackgroundColor(Color.WHITE);
                }
                emptyView.showEmptyView();
                UmengStat.onEvent(CalravoApplication.getContext(), "kong");
            } else {
                if (emptyView.getErrorView() != null) {
                    emptyView.getErrorView().setBackgroundColor(Color.WHITE);
                }
                emptyView.showErrorView();
            }
        } else {
            // Posted on every fill that has children, including refills.
            EventBus.getDefault().post(MainEvent.EVENT_CATEGORY_CHILD_DONE);
            // The adapter is created on the first fill with three columns; later fills only swap
            // its list.
            if (null == mAdapter) {
                mAdapter = new ChildCategoryGridAdapter(getActivity(), mChildCategoryList);
                mAdapter.setNumColumns(3);
                mListView.setAdapter(mAdapter);
                mAdapter.setOnGridClickListener(this);
            } else {
                mAdapter.changeDataList(mChildCategoryList);
            }
        }

    }

    /**
     * 二级分类的item点击事件
     * 
     * @param v 被点击的view
     * @param position 被点击的二级分类条目position
     * @param itemId 被点击的条目id
     */
    @Override
    public void onGridItemClicked(View v, int position, long itemId) {
        // A position beyond the list or a null entry does nothing.
        if (mPresenter != null && null != mChildCategoryList && mChildCategoryList.size() > position
                && mChildCategoryList.get(position) != null) {
            Banner p = mChildCategoryList.get(position);

            if (null != p) {
                // The clicked child's template, query and stat URL are passed to the new screen.
                Bundle b = new Bundle();
                b.putString("template", p.getTemplate());
                b.putString("query", p.getQuery());
                b.putString("statUrl", p.getStatUrl());
                TemplateUtils.startTemplate(getActivity(), -1, b);
                DebugLog.i("Cate", "onGridItemClicked; position--> " + position);
                umengStatBclass("category_click_Bclass");
            }
        }
    }

    /**
     * 设置Preseenter
     * 
     * @param categoryPresenter Presenter
     */
    public void setPresenter(CategoryPresenter categoryPresenter) {
        this.mPresenter = categoryPresenter;
    }

    /**
     * Sends the event twice: once with the getSexName suffix and once plain.
     */
    private void umengStatBclass(String eventName) {
        UmengStat.onEvent(mActivity, eventName + UmengStat.getSexName(mActivity));
        UmengStat.onEvent(mActivity, eventName);
    }

    // -----------------------------------------------EmptyView按钮事件----------------------------------------------------

    @Override
    public void onRefreshButtonClick(View v) {
        // When offline only a toast is shown and no request is sent.
        if (!NetworkUtils.isConnected(CalravoApplication.getContext()) && getActivity() != null) {
            ToastUtils.showShort(getActivity(), R.string.toast_no_network);
            return;
        }
        if (null != mPresenter) {
            // The presenter then removes this fragment if it has no children and requests them
            // again.
            mPresenter.loadCurrentChildCategory();
        }
    }

    @Override
    public void onGoMainButtonClick(View v) {

    }

    @Override
    public void onFeedbackButtonClick(View v) {
        // When offline a toast is shown; otherwise the feedback screen opens.
        if (!NetworkUtils.isConnected(CalravoApplication.getContext()) && getActivity() != null) {
            ToastUtils.showShort(getActivity(), R.string.toast_no_network);
        } else {
            FeedbackAgent agent = new FeedbackAgent(getActivity());
            agent.startFeedbackActivity();
        }
    }
}
