/*
 * Home screen fragment: a pull-to-refresh scroll view holds a tab strip and a ViewPager whose
 * pages are HomeListFragment instances. The presenter is created or reused in onActivityCreated,
 * bound with init and asked for the initial data, and it then drives the screen back through the
 * IHomeView methods such as setViewPagerAdapter, setCurrentItem, setRefreshMode and
 * onRefreshComplete. After the first layout, the pager's height is set so it fills the screen
 * below the status bar, top and bottom bars and the tabs, and that height is saved for state
 * restore. Pull-down refresh is passed to the current page's fragment, tab changes send Umeng
 * events, and a mask dialog can be shown on the first visit.
 */
package com.calravo.purchase.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.APP;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.utils.PixelUtil;
import com.calravo.purchase.app.view.MaskDialog;
import com.calravo.purchase.app.view.MyPullToRefreshScrollView;
import com.calravo.purchase.app.view.MyScrollView;
import com.calravo.purchase.app.view.toast.Crouton;
import com.calravo.purchase.home.list.HomeListFragment;
import com.calravo.purchase.statistic.umengstat.UmengStat;

public class HomeFragment extends BaseCoreMVPFragment<HomePresenter, IHomeView> implements IHomeView,
        OnRefreshListener2<MyScrollView> {

	private PagerSlidingTabStrip mTabs;
	private View mTabsBottomDividerView;
	private ViewPager mViewPager;
	private MyPullToRefreshScrollView mRefreshView;
	private MyScrollView mScrollView;
	/**
	 * Shared by createPresenter and onActivityCreated, so whichever runs first creates it and the
	 * other reuses it.
	 */
	private HomePresenter mPresenter;
	private ViewGroup mHomeContentContainer;
	private static final String KEY_VIEW_PAGER_HEIGHT = "viewPagerHeight";
	private EmptyView emptyView;
	/**
	 * True once the pager height has been set, from saved state or by the layout listener; it
	 * keeps the listener from resizing again.
	 */
	private boolean resized = false;
	/**
	 * Bound to the looper of the thread that constructs the fragment; used only for the delayed
	 * refresh cancel.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view, savedInstanceState);
		// The presenter may not exist yet on this path, since it is created in createPresenter or
		// onActivityCreated, hence the null check.
		if (mPresenter != null) {
			mPresenter.onCreateView();
		}
		if (mScrollView != null) {
			mScrollView.onCreateView();
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mPresenter == null) {
			mPresenter = new HomePresenter();
		}
		mPresenter.init(this);
		// init must run before the data request so the presenter has its view when results come
		// back.
		mPresenter.requestHomeInitData();
	}

	@Override

	public void onDestroyView() {
		if (mPresenter != null) {
			mPresenter.onDestoryView();
		}
		if (mScrollView != null) {
			mScrollView.onDestoryView();
		}
		super.onDestroyView();
	}

	private void initView(View v, Bundle savedInstanceState) {
		mViewPager = (ViewPager) mViewFinder.find(R.id.pager);
		emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
		getPresenter().setEmptyView(emptyView);
		mTabs = (PagerSlidingTabStrip) mViewFinder.find(R.id.tabs);
		mTabs.setShouldExpand(true);
		mTabs.setShouldScale(false);
		mTabs.setTextSize(13);
		mTabs.setTextColor(APP.getInstance().getResources().getColor(R.color.heightlight_color_pink));
		mTabs.setSelectTextColorResource(R.color.white);
		tabStatSet(mTabs);
		mTabsBottomDividerView = mViewFinder.find(R.id.homeTabsBottomDivider);
        mHomeContentContainer = (ViewGroup) mViewFinder.find(R.id.homeContentContainer);
        mHomeContentContainer.setFocusable(true);
        mHomeContentContainer.setFocusableInTouchMode(true);
        mRefreshView = (MyPullToRefreshScrollView) mViewFinder.find(R.id.scroll_view);
        mRefreshView.setOnRefreshListener(this);
        // Only pull-down is enabled here; onPullUpToRefresh does nothing, and the presenter may
        // switch modes through setRefreshMode.
        mRefreshView.setMode(Mode.PULL_FROM_START);
        mScrollView = mRefreshView.getRefreshableView();
        final int statusBarHeight = CalravoUtils.getStatusBarHeight(getActivity());
        // Reset for each new view so a recreated layout is sized again unless saved state supplies
        // a height.
        resized = false;
        // On restore, the height saved by onSaveInstanceState is reused; a missing key or a saved
        // 0 leaves the sizing to the layout listener.
        if (savedInstanceState != null) {
            int height = savedInstanceState.getInt(KEY_VIEW_PAGER_HEIGHT, 0);
            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            if (height != 0 && params != null) {
                params.height = height;
                mViewPager.setLayoutParams(params);
                // In both sizing paths the scroll view receives the pager right after its height
                // is set.
                mScrollView.setInterceptParams(mViewPager);
                resized = true;
            }
        }
        // The listener stays registered and runs on every layout pass, but the resized flag makes
        // it act only on the first pass where the fragment has an activity.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!resized && getActivity() != null) {
                    LayoutParams params = mViewPager.getLayoutParams();
                    // Screen height minus the decor view height, taken as the space used by the
                    // system navigation bar; 0 when the decor view fills the screen.
                    int virtualBackBarHeight = CalravoUtils.getScreenHeight() - getActivity().getWindow().getDecorView().getHeight();
                    int topbarHeight = getResources().getDimensionPixelSize(R.dimen.topbar_height);
                    int bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
                    int topAndBottomBarHeight = topbarHeight + bottomBarHeight;
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mTabs.getLayoutParams();
					int margin = p.topMargin+p.bottomMargin;
					margin += mTabsBottomDividerView.getHeight();
                    // Example: screen 1920, status bar 60, tabs 100, top bar 130 plus bottom bar
                    // 150, navigation gap 0, tab margins 20 plus divider 2 gives 1920 - 60 - 100 -
                    // 280 - 0 - 22 = 1458 pixels.
                    params.height = CalravoUtils.getScreenHeight() - statusBarHeight - mTabs.getHeight()
                            - topAndBottomBarHeight - virtualBackBarHeight-margin;
                    mViewPager.setLayoutParams(params);
                    mScrollView.setInterceptParams(mViewPager);
                    resized =true;
                }
            }
        });
    }

    /**
     * Shows the text only when the stored flag says an update notice is due for the current sex,
     * the fragment is attached, the text is not empty and the root view has a grandparent to host
     * the Crouton; it then clears the flag for that sex, so later calls skip it until the flag is
     * set again.
     */
    public void showTodayUpateTips(String updateInfo) {
        Sex sex = CalravoConfiguration.getInstance().getSex(APP.getInstance().getContext());
        boolean needShowProductListUpdate = CalravoConfiguration.getInstance().needShowProductListUpdate(APP.getInstance().getContext(), sex);
        if (needShowProductListUpdate && getActivity() != null && !isFragmentDetached() && !TextUtils.isEmpty(updateInfo) && rootView != null
                && rootView.getParent() != null && rootView.getParent().getParent() != null) {
            final LayoutInflater mInflater = (LayoutInflater) APP.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = mInflater.inflate(R.layout.toast_data_update, null);
            TextView textView = (TextView) toastView.findViewById(R.id.toastDataUpdateTips);
            textView.setText(updateInfo);
            Crouton.make(getActivity(), toastView, (ViewGroup) rootView.getParent().getParent()).show();
            CalravoConfiguration.getInstance().setNeedShowProductListUpdate(APP.getInstance().getContext(), sex, false);
        }
    }
    
    /**
     * Saves the pager's laid-out height for initView; a pager that has not been laid out saves 0,
     * which makes the restored view measure again.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (mViewPager != null) {
            outState.putInt(KEY_VIEW_PAGER_HEIGHT, mViewPager.getHeight());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        
        // 隐藏时，显示的Crouton要全部清除
        if(hidden && getActivity() != null){
                Crouton.clearCroutonsForActivity(getActivity());
        }
        
        // Focus is taken back whenever the fragment becomes visible, as onResume also does.
        if(!hidden){
            resetHomeContentContainerState();
        }
    }
    
    @Override
    public void onResume() {
        resetHomeContentContainerState();
        super.onResume();
    }
    
    /**
     * Moves focus onto the content container only while the fragment is visible, making it
     * focusable first so both the normal and the touch-mode focus requests can take it.
     */
    private void resetHomeContentContainerState() {
        if (mHomeContentContainer != null && !this.isHidden()) {
            mHomeContentContainer.setFocusable(true);
            mHomeContentContainer.setFocusableInTouchMode(true);
            mHomeContentContainer.requestFocus();
            mHomeContentContainer.requestFocusFromTouch();
        }
    }
    

	/**
	 * Finds the page on screen by the name HomePagerAdapter.makeFragmentName builds from the pager
	 * id and current index, then asks it to refresh. With no adapter, no such fragment, or a
	 * detached one, onRefreshCancel stops the refresh indicator instead, so it does not keep
	 * spinning.
	 */
	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<MyScrollView> refreshView) {
		if (mViewPager != null && mViewPager.getAdapter() != null) {
			FragmentManager manager = getChildFragmentManager();
			Fragment f = manager.findFragmentByTag(
					HomePagerAdapter.makeFragmentName(mViewPager.getId(), mViewPager.getCurrentItem()));
			if (f != null && f instanceof HomeListFragment && !((HomeListFragment) f).isFragmentDetached()) {
				((HomeListFragment) f).onPullDownToRefresh();
			} else {
				onRefreshCancel();
			}
		} else {
			onRefreshCancel();
		}

	}

	/**
	 * Ends the refresh after a one-second delay rather than at once, and checks the field again
	 * when the runnable runs.
	 */
	private void onRefreshCancel() {
		if (mRefreshView != null) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mRefreshView != null) {
						mRefreshView.onRefreshComplete();
					}
				}
			}, 1000);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {

	}

	@Override
	public void onRefreshComplete() {
		if (mRefreshView != null) {
			mRefreshView.onRefreshComplete();
		}

	}

	@Override
	protected HomePresenter createPresenter() {
		if (mPresenter == null) {
			mPresenter = new HomePresenter();
		}
		return mPresenter;
	}

	@Override
	protected IHomeView getUi() {
		return this;
	}

	@Override
	public void setViewPagerAdapter(PagerAdapter adapter) {
		if (mViewPager != null) {
			mViewPager.setAdapter(adapter);
			if (mTabs != null) {
				mTabs.setViewPager(mViewPager);
				mTabs.setBackgroundResource(R.drawable.pager_indicator_tab_bg);
			}
			if (mTabsBottomDividerView != null) {
			    mTabsBottomDividerView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setCurrentItem(int current) {
		if (mViewPager != null) {
			mViewPager.setCurrentItem(current);
		}

	}

	@Override
	public void setRefreshMode(Mode mode) {
		if (mRefreshView != null && mode != null) {
			mRefreshView.setMode(mode);
		}
	}
	
	/**
	 * The page-change listener is set on the strip, so tab selection by tap or swipe both reach
	 * the statistics call.
	 */
	private void tabStatSet(PagerSlidingTabStrip tab) {
        tab.setOnPageChangeListener(new OnPageChangeListener() {
            
            public void onPageSelected(int position) {
                umengStatTabClick(CalravoApplication.getContext(), position);
            }
            
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            
            public void onPageScrollStateChanged(int state) {}
        });
    }
    
    /**
     * Only tab positions 0 to 2 send an event; any other position sends none.
     */
    private void umengStatTabClick(Context context, int tabSeq){
        if (tabSeq == 0) {
            UmengStat.onEvent(context, "99_99");
        }else if(tabSeq == 1){
            UmengStat.onEvent(context, "99_199");
        }else if(tabSeq == 2){
            UmengStat.onEvent(context, "99_299");
        }
    }

    /**
     * Shown only on the first home visit while the fragment is visible; the first-show flag is
     * cleared when the dialog is dismissed, not when it opens.
     */
    @Override
    public void showMask() {
        if (getActivity() != null &&  CalravoConfiguration.getInstance().isFirstShowHomePage(
                APP.getInstance().getContext()) && !isHidden()) {
            MaskDialog dialog = new MaskDialog(getActivity());
            dialog.setImageResource(R.drawable.mask_home);
            dialog.setPadding(-1, PixelUtil.dip2px(135) + CalravoUtils.getStatusBarHeight(getActivity()), -1, -1);
            dialog.setOnDismisslListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    CalravoConfiguration.getInstance()
                        .setFirstShowHomePage(APP.getInstance().getContext(), false);
                }
            });
            dialog.show();
        }
    }
}
