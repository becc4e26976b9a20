/*
 * Lists a shop's category groups. It asks ShopCategoryPresenter to load them and adds one
 * ShopCategoryView per non-null group to a vertical container. Clicking a group whose title is
 * "全部宝贝" opens the full product list. Clicking any other group, or an item inside a group, builds
 * a Bundle describing the chosen group and level and passes it to the presenter's openCategory.
 * Click positions index into the group list kept from showCategories.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ui.BaseUi;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryActivityResponse;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.storenew.StoreConstants;
import com.calravo.purchase.microshop.storenew.presenter.ShopCategoryPresenter;
import com.calravo.purchase.microshop.storenew.view.ShopCategoryGroupListener;
import com.calravo.purchase.microshop.storenew.view.ShopCategoryItemListener;
import com.calravo.purchase.microshop.storenew.view.ShopCategoryView;
import com.calravo.purchase.statistic.agent.StatisticAgent;

import java.util.ArrayList;

/**
 * 分类页面
 */
public class ShopCategoryActivity extends BaseMVPActivity implements ShopCategoryGroupListener, ShopCategoryItemListener {

	private LinearLayout container;
    
    /**
     * Kept from showCategories so that click callbacks can map positions back to groups.
     */
    private ArrayList<ShopCategoryGroup> categoryGroups;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseUi getUi() {
        return getItemListener();
    }
    
    @Override
    protected int setContentView() {
        return R.layout.activity_shopcategory;
    }

    protected ShopCategoryPresenter newPresenter() {
        // This activity is both the presenter's item listener and, through getUi, its UI.
        return new ShopCategoryPresenter(false, getItemListener());
    }
    
    protected ShopCategoryItemListener getItemListener() {
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        
        // Extras are forwarded only when the intent carries them; otherwise the presenter gets no
        // arguments.
        if ((getIntent() != null) && (getIntent().getExtras() != null)){
            ((ShopCategoryPresenter)getPresenter()).initWithArguments(getIntent().getExtras());
        }
        
        // 头部
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle("店铺分类");
        
        container = (LinearLayout)mViewFinder.findView(R.id.container);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // 返回
        topBarView.getLeftView().setOnLeftTextViewClickListener(new ShopCategoryLeftClickListener(this));
    }

    @Override
    protected void process() {
        super.process();
        ((ShopCategoryPresenter)getPresenter()).initData();
        ((ShopCategoryPresenter)getPresenter()).loadCategories();
    }
    
    @Override
    public void showCategories(ShopCategoryActivityResponse.ShopCategoryActivityData data) {
        
        categoryGroups = 
                data.getCategoryGroupList();
        
        // Null groups get no view, but positions come from the list index, not from the child
        // count. Example: groups [A, null, B] add views with positions 0 and 2, which still match
        // categoryGroups.get(i) on click.
        for (int i=0;i< categoryGroups.size();i++) {
            ShopCategoryView shopCategoryView = new ShopCategoryView(this);
            shopCategoryView.setViewPosition(i);
            shopCategoryView.setItemClickListener(this);
            ShopCategoryGroup categoryGroup = categoryGroups.get(i);
            if (categoryGroup != null) {
                categoryGroup.setGroupPosition(i);
                shopCategoryView.bindGroup(categoryGroup);
                container.addView(shopCategoryView);
            }
        }
    }

    @Override
    public void onGroupClick(int groupPosition) {
        // This relies on showCategories having stored categoryGroups; a click arriving before then
        // would find the field null.
        ShopCategoryGroup group = categoryGroups.get(groupPosition);
        
        String title = group.getTitle();
        
        // 点击的是全部
        if ((title != null) && title.equals("全部宝贝")) {
            ((ShopCategoryPresenter)getPresenter()).openProductList(getResources().getString(R.string.all_product),
                    StoreConstants.TYPE.ALL.code);
        }
        // 点击的是其他分类
        else {
            // Level 1 with categoryPosition -1 means a whole group was chosen and no single
            // category in it.
            openCategoryList(group, group.getCategoryList(), -1, 1);
        }
        
        StatisticAgent.onEvent("store_categorylist_click");
    }
    
    private void openCategoryList(ShopCategoryGroup group, ArrayList<ShopCategory> categoryList, int categoryPosition, int level) {
        
        // The keys are the same ones ShopCategoryWithFilterActivity.readIntent reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopCategories", categoryList);
        bundle.putSerializable("shopCategoryGroup", group);
        bundle.putInt("categoryPosition", categoryPosition);
        bundle.putInt("level", level);
        ((ShopCategoryPresenter)getPresenter()).openCategory(bundle);
    }
    @Override
    public void onItemClick(int groupPosition, int itemPosition) {
        ShopCategoryGroup group = categoryGroups.get(groupPosition);
        // Level 2 carries the clicked item's index as categoryPosition.
        openCategoryList(group, group.getCategoryList(), itemPosition, 2);
        StatisticAgent.onEvent("store_categorylist_click");

    }
    
}
