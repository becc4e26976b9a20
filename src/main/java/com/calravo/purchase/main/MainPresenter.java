/*
 * Switches the main screen between five tab fragments that share one container. Each show method
 * opens a transaction, hides every fragment created so far, then either creates and adds the
 * requested fragment under its tag or shows the existing one, hands the entry bundle to onComeIn
 * and commits allowing state loss. The five fragment fields are created lazily and all use the
 * fragment manager and container id captured in the constructor. After recreation,
 * onRestoreInstanceState rebinds the fields from fragments found by tag, hides them and reshows
 * the tab saved under KEY_CHECKED_INDEX. changeTheme removes every fragment and nulls the fields,
 * so the next show call builds fresh instances.
 */
package com.calravo.purchase.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calravo.core.fragment.BaseCoreFragment;
import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.purchase.APP;
import com.calravo.purchase.app.presenter.BasicPresenter;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.brand.BrandFragment;
import com.calravo.purchase.buy.BuyFragment;
import com.calravo.purchase.category.CategoryFragment;
import com.calravo.purchase.categorynew.CategoryViewOptions;
import com.calravo.purchase.frontpage.FrontListFragment;
import com.calravo.purchase.home.HomeFragment;
import com.calravo.purchase.personal.PersonalFragment;
import com.calravo.purchase.search.SearchActivity;
import com.calravo.purchase.statistic.umengstat.UmengStat;

public class MainPresenter extends BasicPresenter<IMainView> implements
        IMainPresenter {

    private IMainView mMainView = null;
    private FragmentManager mFragmentManager = null;
    /**
     * Stays -1 only until the constructor copies the real container id from the activity.
     */
    private int mFragmentContainerId = -1;
    /**
     * Each tab field is null until its show method first creates it or onRestoreInstanceState
     * rebinds it; null means the tab is not in the fragment manager, either never added or cleared
     * by changeTheme.
     */
    private HomeFragment m99Fragment = null;
    private BuyFragment mBuyFragment = null;
    private BrandFragment mBrandFragment = null;
    /**
     * Typed as BaseCoreFragment because getCategoryFragment may return either a CategoryFragment
     * or a FrontListFragment.
     */
    private BaseCoreFragment mCategoryFragment = null;
    private PersonalFragment mPersonalFragment = null;
    private MainActivity mMainActivity;

    public MainPresenter(MainActivity mainActivity, IMainView view) {
        super(false);
        this.mMainActivity = mainActivity;
        mMainView = view;
        // The manager and container id are read once here, and every later transaction in this
        // class goes through them.
        mFragmentManager = mainActivity.getSupportFragmentManager();
        mFragmentContainerId = mainActivity.getFragmentContainerId();
    }

    /**
     * desc: 隐藏所有Fragment
     *
     * @param transaction
     */
    private void hideAllFragmengts(FragmentTransaction transaction) {
        // Only fragments that exist are hidden; a null field adds no operation, so this is
        // harmless before any tab has been shown.
        if (m99Fragment != null) {
            transaction.hide(m99Fragment);
        }
        if (mBuyFragment != null) {
            transaction.hide(mBuyFragment);
        }
        if (mBrandFragment != null) {
            transaction.hide(mBrandFragment);
        }
        if (mCategoryFragment != null) {
            transaction.hide(mCategoryFragment);
        }
        if (mPersonalFragment != null) {
            transaction.hide(mPersonalFragment);
        }
    }

    /**
     * desc: 显示9.9fragment
     *
     * @param data 入场参数
     */
    @Override
    public void show99Fragment(Bundle data) {
        // A navigation analytics event is logged on every switch, before the transaction is built.
        UmengStat.onEvent(mMainActivity, "navigation_99");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Hiding everything first leaves the target as the only visible fragment in the shared
        // container once the transaction commits.
        hideAllFragmengts(transaction);

        // The first visit adds the fragment under TAG_TAB_99 so onRestoreInstanceState can find it
        // by that tag later; later visits only show it.
        if (m99Fragment == null) {
            m99Fragment = new HomeFragment();
            transaction.add(mFragmentContainerId, m99Fragment, TAG_TAB_99);
        } else {
            transaction.show(m99Fragment);
        }
        // onComeIn runs before the commit, so on a first visit the fragment receives its data
        // before it is attached.
        m99Fragment.onComeIn(data);
        // Allowing state loss lets a switch go through even after the activity has saved its
        // state, at the cost that this change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * desc: 显示抢购fragment
     *
     * @param data 入场参数
     */
    @Override
    public void showBuyFragment(Bundle data) {
        UmengStat.onEvent(mMainActivity, "navigation_zdm");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideAllFragmengts(transaction);
        // Same create-or-show pattern as show99Fragment, keyed by TAG_TAB_BUY.
        if (mBuyFragment == null) {
            mBuyFragment = new BuyFragment();
            transaction.add(mFragmentContainerId, mBuyFragment, TAG_TAB_BUY);
        } else {
            transaction.show(mBuyFragment);
        }
        mBuyFragment.onComeIn(data);
        transaction.commitAllowingStateLoss();
    }

    /**
     * desc: 显示品牌fragment
     *
     * @param data 入场参数
     */
    @Override
    public void showBrandFragment(Bundle data) {
        UmengStat.onEvent(mMainActivity, "navigation_brand");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideAllFragmengts(transaction);
        if (mBrandFragment == null) {
            mBrandFragment = new BrandFragment();
            transaction.add(mFragmentContainerId, mBrandFragment, TAG_TAB_BRAND);
        } else {
            transaction.show(mBrandFragment);
        }
        mBrandFragment.onComeIn(data);
        transaction.commitAllowingStateLoss();
    }

    /**
     * desc: 显示分类fragment
     *
     * @param data 入场参数
     */
    @Override
    public void showCategoryFragment(Bundle data) {
        UmengStat.onEvent(mMainActivity, "navigation_category");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideAllFragmengts(transaction);
        // Which class backs the category tab is decided by getCategoryFragment, only on first
        // creation.
        if (mCategoryFragment == null) {
            mCategoryFragment = getCategoryFragment();
            transaction.add(mFragmentContainerId, mCategoryFragment, TAG_TAB_CATEGORY);
        } else {
            transaction.show(mCategoryFragment);
        }
        mCategoryFragment.onComeIn(data);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Picks CategoryFragment when the settings ask for the old category page, otherwise a
     * FrontListFragment configured with category view options.
     */
    private BaseCoreFragment getCategoryFragment() {
        BaseCoreMVPFragment baseCoreFragment;

        boolean hasOldCategory = false;

        // With no settings object, hasOldCategory stays false and the FrontListFragment path is
        // taken.
        if (APP.getInstance().getSettings() != null) {
            hasOldCategory = APP.getInstance().getSettings().useOldCategory();
        }

        if (hasOldCategory) {
            baseCoreFragment = new CategoryFragment();
        } else {
            FrontListFragment frontListFragment = new FrontListFragment();
            CategoryViewOptions categoryViewOptions = createCategoryViewOptions();
            frontListFragment.setViewOptions(categoryViewOptions);
            baseCoreFragment = frontListFragment;
        }
        return baseCoreFragment;
    }

    /**
     * Also called from onRestoreInstanceState, so a freshly created and a restored
     * FrontListFragment get the same options.
     */
    private CategoryViewOptions createCategoryViewOptions() {
        CategoryViewOptions categoryViewOptions = new CategoryViewOptions();
        categoryViewOptions.setCurrentPage(1001);
        return categoryViewOptions;
    }

    /**
     * desc: 显示我的fragment
     *
     * @param data 入场参数
     */
    @Override
    public void showPersonalFragment(Bundle data, boolean isChangeTheme) {
        // With isChangeTheme true the navigation event is skipped; the fragment handling is
        // otherwise the same as for the other tabs.
        if (!isChangeTheme) {
            UmengStat.onEvent(mMainActivity, "navigation_pc");
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideAllFragmengts(transaction);
        if (mPersonalFragment == null) {
            mPersonalFragment = new PersonalFragment();
            transaction.add(mFragmentContainerId, mPersonalFragment,
                    TAG_TAB_PERSONAL);
        } else {
            transaction.show(mPersonalFragment);
        }
        mPersonalFragment.onComeIn(data);
        transaction.commitAllowingStateLoss();
    }

    /**
     * desc: 移除并清空所有Fragment
     */
    private void clearAllFragments() {
        // Each fragment is removed in its own transaction and its field nulled, so the next show
        // call for that tab creates a new instance.
        removeFragment(m99Fragment);
        m99Fragment = null;
        removeFragment(mBuyFragment);
        mBuyFragment = null;
        removeFragment(mBrandFragment);
        mBrandFragment = null;
        removeFragment(mCategoryFragment);
        mCategoryFragment = null;
        removeFragment(mPersonalFragment);
        mPersonalFragment = null;
    }

    /**
     * desc: 移除单个Fragment
     *
     * @param fragment
     */
    private void removeFragment(Fragment fragment) {
        // A tab that was never created is skipped without opening a transaction.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager
                    .beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * desc: 换皮
     */
    @Override
    public void changeTheme() {
        // Only clears; no tab is visible again until one of the show methods is called.
        clearAllFragments();

    }

    /**
     * Writes nothing, so the KEY_CHECKED_INDEX value read on restore is not put into the bundle by
     * this method.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // After recreation the fragment manager already holds the old fragments, so the fields are
        // rebound by tag instead of adding duplicates; a null bundle means a fresh start and
        // nothing is done.
        if (savedInstanceState != null && mFragmentManager != null) {
            Fragment f = mFragmentManager.findFragmentByTag(TAG_TAB_99);
            if (f != null)
                m99Fragment = (HomeFragment) f;

            f = mFragmentManager.findFragmentByTag(TAG_TAB_BUY);
            if (f != null)
                mBuyFragment = (BuyFragment) f;

            f = mFragmentManager.findFragmentByTag(TAG_TAB_BRAND);
            if (f != null)
                mBrandFragment = (BrandFragment) f;
            f = mFragmentManager.findFragmentByTag(TAG_TAB_CATEGORY);
            if (f != null) {
                mCategoryFragment = (BaseCoreFragment) f;
                // A restored FrontListFragment did not pass through getCategoryFragment, so its
                // view options are set again here; a restored CategoryFragment needs none.
                if (mCategoryFragment instanceof FrontListFragment) {
                    CategoryViewOptions categoryViewOptions = createCategoryViewOptions();
                    ((FrontListFragment) mCategoryFragment).setViewOptions(categoryViewOptions);
                }
            }

            f = mFragmentManager.findFragmentByTag(TAG_TAB_PERSONAL);
            if (f != null)
                mPersonalFragment = (PersonalFragment) f;
            // All rebound fragments are hidden in one commit before the saved tab is shown again.
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            hideAllFragmengts(ft);
            ft.commitAllowingStateLoss();

            // getInt yields 0 when the key is absent, which equals INDEX_TAB_99, so a missing key
            // shows the 99 tab; a value outside 0 to 4 matches no branch and leaves every tab
            // hidden.
            int index = savedInstanceState.getInt(IMainView.KEY_CHECKED_INDEX);

            if (index == IMainView.INDEX_TAB_99) {
                // Reshowing goes through the normal show methods, so a restore also logs a
                // navigation event and passes null data to onComeIn.
                show99Fragment(null);
            } else if (index == IMainView.INDEX_TAB_BUY) {
                showBuyFragment(null);

            } else if (index == IMainView.INDEX_TAB_BRAND) {
                showBrandFragment(null);

            } else if (index == IMainView.INDEX_TAB_CATEGORY) {
                showCategoryFragment(null);

            } else if (index == IMainView.INDEX_TAB_PERSONAL) {
                showPersonalFragment(null, false);
            }

        }

    }

    /**
     * Starts SearchActivity with the keyboard flag under "keyOpenKeyboard" and runs the transition
     * animation; nothing starts if the presenter has no activity.
     */
    public void openSearchUI(boolean needOpenSoftKeyboard) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra(
                "keyOpenKeyboard",
                needOpenSoftKeyboard
        );
        if (getActivity() != null) {
            getActivity().startActivity(intent);
            CalravoUtils.runActivityAnim(getActivity(), false);
        }
    }
}
