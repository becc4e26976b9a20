/*
 * Hosts the category screen. It inflates the layout, gives the empty view and the parent-category
 * RadioGroup to a CategoryPresenter, and asks for the parent category list once the activity
 * exists. A category query can arrive through onComeIn before or after the presenter is
 * initialised; it is kept in mCheckedCategoryQuery and handed over either at init or at once.
 * While the view exists, the fragment listens on the default EventBus and requests the parent list
 * again on EVENT_REFRESH_CATEGORY.
 */
package com.calravo.purchase.category;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;

import de.greenrobot.event.EventBus;

public class CategoryFragment extends BaseCoreMVPFragment<CategoryPresenter, CategoryPresenter.ICategoryView> implements CategoryPresenter.ICategoryView {

    /** 顶部父分类 **/
    private RadioGroup mParentCategoryTabContainer;
    
    /** CategoryPresenter */
    private CategoryPresenter mPresenter;
    
    /**CategoryFragment的query*/
    private String mCheckedCategoryQuery;
    
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        EmptyView emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        getPresenter().setEmptyView(emptyView);
        
        mParentCategoryTabContainer = (RadioGroup) view.findViewById(R.id.categoryParentContainer);
        
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the same lazy creation as createPresenter, so whichever runs first makes the single
        // instance that both then use.
        if (mPresenter == null) {
    		mPresenter = new CategoryPresenter();
    	}
    	// The order is init, then any query stored earlier by onComeIn, then the request, so the
    	// first parent-list load already sees that query.
    	mPresenter.init(this);
        
        mPresenter.setCheckedCategoryQuery(mCheckedCategoryQuery);
        // 请求一级分类列表
        mPresenter.requestParentCategoryList();
    }
    
    @Override
    public RadioGroup getParentCategoryTabContainer() {
        return mParentCategoryTabContainer;
    }

    @Override
    public FragmentManager getCategoryFragmentManager() {
    	// Child fragment manager, so fragments placed through it are nested inside this fragment's
    	// lifecycle.
    	return getChildFragmentManager();
    }
    
    @Override
	protected CategoryPresenter createPresenter() {
    	if (mPresenter == null) {
    		mPresenter = new CategoryPresenter();
    	}
    	return mPresenter;
	}

	@Override
	protected CategoryPresenter.ICategoryView getUi() {
		return this;
	}
    
	/**
	 * Comes in with the query and template to show
	 */
	@Override
	public void onComeIn(Bundle data){
		super.onComeIn(data);
		if(data !=null){
            String template = data.getString("template");
            String query = data.getString("query");
            // Only a CATEGORY template changes the checked category query
            if(TextUtils.isEmpty(query) || TextUtils.isEmpty(template)){
            	// A missing query or template leaves the current checked query untouched.
            	return;
            }
            if("CATEGORY".equals(template)){
            	mCheckedCategoryQuery = query;
            	// Before the presenter is initialised the value only waits in the field, and
            	// onActivityCreated passes it on.
            	if(mPresenter != null && mPresenter.isInited()){
					mPresenter.setCheckedCategoryQuery(mCheckedCategoryQuery);
				}
            }
		}
	}
	
	   /**
     * Events from EventBus
     */
    public void onEventMainThread(CategoryEvent event) {
        // EventBus calls onEventMainThread on the main thread; a null event is ignored.
        if (event != null) {
            switch (event) {
                case EVENT_REFRESH_CATEGORY:
                	// Asks for the parent list again.
                	mPresenter.requestParentCategoryList();
                    break;
                default:
                    break;
            }
        }
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Registration happens in onViewCreated and is removed here, so a view made again
		// registers once.
		EventBus.getDefault().unregister(this);
	}
}
