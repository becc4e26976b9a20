/*
 * Drives a two-level category screen. A parent-category request fills a row of radio-button tabs,
 * and checking a tab loads that parent's children into a fragment tagged with the parent's query
 * string. Child requests go through CategoryModel, which reports back to
 * onRequestChildCategoryListCompleted, and a reply is shown only if its parent is still the
 * current one. init must run before any request, since mView and mModel are set there. Loading
 * flags and a set of pending queries stop repeated show events from sending duplicate requests,
 * and fragments are reused by tag.
 */
package com.calravo.purchase.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.CategoryResponse;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class CategoryPresenter extends BasicTemplatePresenter< CategoryPresenter.ICategoryView, CategoryResponse > implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Supplies the tab row and the fragment manager for child fragments, and says whether the host
	 * is detached; the detached check guards every fragment transaction.
	 */
	public interface ICategoryView extends BaseUI{
		public RadioGroup getParentCategoryTabContainer();
		public FragmentManager getCategoryFragmentManager();
		public boolean isFragmentDetached();
	}
	
	private CategoryModel mModel;
	private ICategoryView mView;
	/**
	 * Parents from the last successful parent load; index i matches tab i in mTabList because the
	 * tabs are built from this list in order.
	 */
	private ArrayList<Banner> mCategoryList = null;
	private ArrayList<RadioButton> mTabList = null;
	
	private RadioGroup mTabContainer;
	private boolean mIsInited = false;
	
	/**
	 * True from onPreExecute until success or failure; while it is set, onHiddenChanged does not
	 * send another parent request.
	 */
	private boolean mIsParentLoading = false;
	private boolean mIsChildLoading = false;
	/**
	 * Queries whose child request is in flight; add returning false stops a second request for the
	 * same parent while the first is pending.
	 */
	private HashSet<String> mPendingChildQueries = new HashSet<String>();
	
	/**
	 * Query asked for from outside; it is applied once the tabs exist.
	 */
	private String mQueryString;
	
	/**
	 * Parent of the last checked tab; child replies for any other parent are dropped.
	 */
	private Banner mCurrentParentCategory;
	
	public CategoryPresenter() {
		super(true);
	}
	
	/**
	 * mView and mModel are used later without null checks, so this must come before any load or
	 * callback.
	 */
	public void init(ICategoryView view){
		mView = view;
		mModel = new CategoryModel(this);
		mIsInited = true;
	}
	
	public boolean isInited(){
		return mIsInited;
	}
	
	public void requestParentCategoryList(){
		execute(URL.API, Params.getRequestParams(getDefaultQuery()), CategoryResponse.class);
	}

	/**
	 * A response counts as failed when it is null, not marked successful, or without data;
	 * getData() may be dereferenced only after this returns false.
	 */
	private boolean isRequestFailed(CategoryResponse response){
		return (response == null || !response.isRequestSuccess() || response.getData() == null) ;
	}
	
	public void onRequestChildCategoryListCompleted(CategoryResponse response, Banner parentCategory) {
		// The flag and the pending entry are cleared before the validity check, so a stale or
		// failed reply does not block later requests.
		mIsChildLoading = false;
		if (parentCategory != null) {
			mPendingChildQueries.remove(parentCategory.getQuery());
		}
		// If the user switched tabs meanwhile, the query no longer matches and the reply is
		// ignored; a failed reply still adds a fragment with null lists, which then shows the
		// empty or error view.
		if (isQueryValid(parentCategory)) {
			ArrayList<Banner> childList = null;
			ArrayList<Banner> bannerList = null;
			if(!isRequestFailed(response)) {
				childList = response.getData().getKeywordList();
				bannerList = response.getData().getBannerList();
			}
			displayChildCategory(parentCategory, childList, bannerList);
		}
	}
	
	/**
	 * Matches by query string, not by object, and any null gives false.
	 */
	private boolean isQueryValid(Banner parentCategory) {
		return mCurrentParentCategory != null
					&& parentCategory != null
					&& mCurrentParentCategory.getQuery() != null
					&& parentCategory.getQuery() != null
					&& mCurrentParentCategory.getQuery().equals(parentCategory.getQuery());
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tab checks before the first successful parent load are ignored.
		if (null == mCategoryList || null == mTabList){return;}
		int len = mTabList.size();
		// The checked tab is found by scanning rather than by checkedId, and its index picks the
		// parent; checking the third tab selects mCategoryList.get(2).
		for (int i = 0; i < len; i++) {
			if (mTabList.get(i).isChecked()) {
				umengStatAclass("category_click_Aclass");
				// Every child fragment is hidden first so only the new parent's fragment stays
				// visible.
				hideAllChilds();
				mCurrentParentCategory = mCategoryList.get(i);
				loadChildCategory(mCurrentParentCategory);
				return;
			}
		}
	}
	
	
	/**
	 * Sends the event twice: once with the getSexName suffix and once plain.
	 */
	private void umengStatAclass(String eventName) {
		UmengStat.onEvent(getActivity(), eventName + UmengStat.getSexName(getActivity()));
		UmengStat.onEvent(getActivity(), eventName);
	}

	public void loadCurrentChildCategory() {
        loadChildCategory(mCurrentParentCategory);
	}
	
	private void loadChildCategory(Banner parentCategory) {
		if (null != parentCategory) {
			FragmentManager manager = mView.getCategoryFragmentManager();
            // The tag is the parent's query, so each parent has at most one child fragment.
            Fragment f = manager.findFragmentByTag(parentCategory.getQuery());
            if (f != null) { //如果存在着一个该标签的Fragment, 说明已经请求过二级分类数据.
                ChildCategoryFragment child = (ChildCategoryFragment) f;
                // A fragment with no children or no parent is removed and requested again; the
                // reply adds a fresh fragment under the same tag.
                if (child.isCategoryListNull() || child.isParentCategoryNull()) {
                    // 二级分类为空, 需要重新请求.
                    FragmentTransaction t = manager.beginTransaction();
                    t.remove(child);
                    t.commitAllowingStateLoss();
                    mPendingChildQueries.add(parentCategory.getQuery());
                    mIsChildLoading = true;
                    mModel.requestChildCategoryList(parentCategory);
                } else {
                    FragmentTransaction t = manager.beginTransaction();
                    t.show(child);
                    t.commitAllowingStateLoss();
                }
            } else if (mPendingChildQueries.add(parentCategory.getQuery())) {
                mIsChildLoading = true;
                mModel.requestChildCategoryList(parentCategory);
            }
		}
	}
	
	private void displayChildCategory(Banner parentCategory,ArrayList<Banner> childCategoryList,ArrayList<Banner> bannerList){
		 // A reply that arrives after the activity or host is gone is dropped here, with its
		 // pending entry already cleared.
		 if (getActivity() == null ||getActivity().isFinishing() || mView == null || mView.isFragmentDetached()){return;}
		 FragmentManager manager = mView.getCategoryFragmentManager();
		 FragmentTransaction transaction = manager.beginTransaction();
		 ChildCategoryFragment fragment = new ChildCategoryFragment();
		 fragment.setChildParams(parentCategory, childCategoryList, bannerList);
		 fragment.setPresenter(this);
		 transaction.add(R.id.categoryChildContainer, fragment, parentCategory.getQuery());
		 transaction.commitAllowingStateLoss();
	}
	
	private void hideAllChilds(){
		if(null == mCategoryList || getActivity() == null || getActivity().isFinishing() || mView == null || mView.isFragmentDetached()){return;}
		FragmentManager manager = mView.getCategoryFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Banner b: mCategoryList) {
            if (b != null && b.getQuery() != null) {
                Fragment f = manager.findFragmentByTag(b.getQuery());
                if (f != null) {
                    transaction.hide(f);
                }
            }
        }
        transaction.commitAllowingStateLoss();
	}

	/**
	 * Before the tabs exist the query is only stored; onSuccess applies it.
	 */
	public void setCheckedCategoryQuery(String query){
		mQueryString = query;
		if(null != mCategoryList){
			switchCheckedCategory(mQueryString);
		}
	}
	
	private void switchCheckedCategory(String query){
		if (null == mCategoryList || null == mTabList){return;}
		int tabLength = mTabList.size();
		int len = mCategoryList.size();
		for (int i = 0; i < len; i++) {
			Banner category = mCategoryList.get(i);
			// i < tabLength guards against more parents than tabs. Checking a tab that was not
			// checked before makes the group call onCheckedChanged, which loads its children.
			if (category != null && category.getQuery() != null && category.getQuery().equals(query) && i < tabLength) {
				mQueryString = category.getQuery();
				mTabList.get(i).setChecked(true);
				return;
			}
		}
		// With no match, including a null query, the first tab is checked.
		if(mCategoryList.size() > 0 && mTabList.size() > 0){
			mTabList.get(0).setChecked(true);
		}
	}
	
	@Override
	public String getDefaultQuery() {
		// A JSON object with the module and function keys; it is the body of the parent request.
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("module", "search");
        map.put("function", "index");
        return JSON.toJSONString(map);
	}

	@Override
	public String getDefaultTemplate() {
		return "CATEGORY";
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// On becoming visible, parents are fetched again if none are loaded and none are loading;
		// otherwise the current parent's children are loaded again unless a child request is
		// running.
		if(!hidden && (null == mCategoryList || mCategoryList.size() == 0) && !mIsParentLoading){
			requestParentCategoryList();
		}else if(!hidden && null != mCategoryList && mCategoryList.size() > 0 && null != mCurrentParentCategory && !mIsChildLoading) {
            loadCurrentChildCategory();
        }
	}
	
	@Override
	protected void onPreExecute() {
		if (mEmptyView != null) {
			mEmptyView.showContent();
		}
		showProgressDialog();
		mIsParentLoading = true;
	}

	@Override
	public void onSuccess(CategoryResponse response) {
		resetStateWhenRequestCompleted();
		// An empty parent list is handled like a failure: the empty view is shown and any existing
		// tabs are left in place.
		if(isRequestFailed(response) || response.getData().getCategoryList() == null || response.getData().getCategoryList().size() == 0){
			if (mEmptyView != null) {
				mEmptyView.showEmptyView();
			}
			UmengStat.onEvent(CalravoApplication.getContext(), "kong");
		}else{
			if (mEmptyView != null) {
				mEmptyView.showContent();
			}
			EventBus.getDefault().post(MainEvent.EVENT_CATEGORY_PARENT_DONE);
			mCategoryList = response.getData().getCategoryList();
			
			mTabContainer = mView.getParentCategoryTabContainer();
			// Old tabs are removed so a reload does not add them twice.
			mTabContainer.removeAllViews();
			mTabList = CategoryTabBuild.getInstance().getCategoryTabList(getActivity(), mTabContainer, mCategoryList);
			
			for (RadioButton tab: mTabList) {
            	mTabContainer.addView(tab);
            }
			
			mTabContainer.setOnCheckedChangeListener(this);
			if (mQueryString != null) {
				switchCheckedCategory(mQueryString);
            } else {
            	// CategoryTabBuild makes one button per category, so index 0 exists because the
            	// list was checked to be non-empty.
            	mTabList.get(0).setChecked(true);
            }
		}
	}

	@Override
	public void onFailure(NetWorkError error) {
		resetStateWhenRequestCompleted();
		DebugLog.d("onErrorResponse====");
		ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(),mEmptyView), error);
	}

	/**
	 * Shared by success and failure, so the dialog closes and a new parent load can start in
	 * either case.
	 */
	private void resetStateWhenRequestCompleted() {
		dismissProgressDialog();
		mIsParentLoading = false;
	}
	
	@Override
	public void onRefreshButtonClick(View v) {
		requestParentCategoryList();
	}
}
