/*
 * Shows a category's products in a ViewPager with a PagerSlidingTabStrip on top. readIntent takes
 * the category group, the category list, the position, the level and the shop id from the extras.
 * ShopInfoPresenter builds the tabs from those extras, and process then picks the starting tab
 * from level and position. The StoreView callbacks this class implements are all empty, so beyond
 * the empty view and the tabs the screen shows no presenter results.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ui.BaseUi;
import com.calravo.core.utils.log.LogUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.bean.ShopCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.storenew.StoreView;
import com.calravo.purchase.microshop.storenew.fragment.ProductListFragment;
import com.calravo.purchase.microshop.storenew.presenter.ShopInfoPresenter;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带有类型筛选的分类页面
 */
public class ShopCategoryWithFilterActivity extends BaseMVPActivity implements StoreView {

    private EmptyView emptyView;

    private PagerSlidingTabStrip tabStrip;

    ViewPager viewPager;

    /**
     * Four sort labels are added in the constructor, so the list is filled before any lifecycle
     * hook runs.
     */
    List<String> sortTabs = new ArrayList<String>();

    Map<Integer, ProductListFragment> fragments = new HashMap<Integer, ProductListFragment>();
    
    /**
     * Read from the extras; when an extra is absent, getInt yields 0.
     */
    int categoryPosition;
    
    int level;

    private Bundle extras;
    
    /**
     * This must come from the "shopCategoryGroup" extra, since initViews reads its title right
     * after readIntent.
     */
    ShopCategoryGroup categoryGroup;
    
    ArrayList<ShopCategory> categories;
    
    private String shopId;
    
    ImageButton moreButton;
   
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseUi getUi() {
        return getStoreView();
    }

    /**
     * Runs at construction, before onCreate, so only plain fields are touched here.
     */
    public ShopCategoryWithFilterActivity() {
        sortTabs.add("人气");
        sortTabs.add("销量");
        sortTabs.add("最新");
        sortTabs.add("价格");
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_shopcategorywithfilter;
    }

    protected ShopInfoPresenter newPresenter() {
        return new ShopInfoPresenter(getStoreView());
    }

    protected StoreView getStoreView() {
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        
        readIntent();
        
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        // Needs categoryGroup to be set; without extras readIntent leaves it null.
        topBarView.getMiddleView().setTopBarTitle(categoryGroup.getTitle());

        emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);

        tabStrip = (PagerSlidingTabStrip) mViewFinder.findView(R.id.all_tabPage);
        viewPager = (ViewPager) mViewFinder.findView(R.id.all_viewpager);
        moreButton =(ImageButton) mViewFinder.findView(R.id.ib_operate_more);
        
        emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);
        ((ShopInfoPresenter) getPresenter()).bindEmptyView(emptyView);

        ((ShopInfoPresenter) getPresenter()).initWithIntent(getIntent());
    }
    
    private void readIntent() {
        // If the intent has no extras, every field keeps its default: 0 for the ints and null for
        // the rest.
        if ((getIntent() != null) && (getIntent().getExtras() != null)){
            extras = getIntent().getExtras();
            categoryPosition = extras.getInt("categoryPosition");
            level = extras.getInt("level");
            shopId = extras.getString("shopId");
            categoryGroup = (ShopCategoryGroup)extras.getSerializable("shopCategoryGroup");
            // Unchecked cast: the "shopCategories" extra is trusted to be an ArrayList of
            // ShopCategory.
            categories = (ArrayList<ShopCategory>) extras.getSerializable("shopCategories");
            
            LogUtils.info("mShopId-->"+shopId);
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // 返回
        topBarView.getLeftView().setOnLeftTextViewClickListener(new FilterLeftClickListener(this));
        moreButton.setOnClickListener(new FilterMoreClickListener(this));

    }

    @Override
    public void process() {
        super.process();
        setFavState(getIntent().getBooleanExtra("isFav", false));
        ((ShopInfoPresenter) getPresenter()).bindEmptyView(emptyView);
        // Loading state is shown until the presenter changes the bound empty view.
        if (emptyView != null) {
            emptyView.showLoading();
        }
        
        // The strip's look is set before the tabs are built by setupTabs below.
        tabStrip.setMode(PagerSlidingTabStrip.Mode.FIXED_WIDTH);
        tabStrip.setTextSize(13);
        tabStrip.setShouldScale(true);
        tabStrip.setTextColorResource(R.color.default_text);
        tabStrip.setSelectTextColor(getResources().getColor(R.color.color_red));
        
        // Level 1 always opens tab 0; any other level opens categoryPosition + 1. Example: level 2
        // with item 3 opens tab 4, and a missing level reads 0 and is also offset.
        int position = (level != 1) ? categoryPosition + 1 : 0;
        
        ((ShopInfoPresenter) getPresenter()).setupTabs(getSupportFragmentManager(),tabStrip,viewPager,extras);
        // Selected after setupTabs, so the pager already has its pages when the current item is
        // set.
        viewPager.setCurrentItem(position);
        
        // The page listener is registered on the tab strip, not on the ViewPager directly.
        setupPageListener();
    }
   
    private void setupPageListener() {
        tabStrip.setOnPageChangeListener(new FilterPageChangeListener(this));
    }


    @Override
    protected void onStart() {
        super.onStart();
       LogUtils.info(""+moreButton.getMeasuredWidth());
    }

    /**
     * This callback and the other StoreView callbacks below are empty, so presenter calls to them
     * change nothing on this screen.
     */
    @Override
    public void showStoreInfo(StoreInfoView.StoreInfo storeInfo) {

    }

    @Override
    public void showCoupon(ShopCoupon coupon) {

    }

    @Override
    public void showProductList(ProductListModular.ProductListData data) {

    }

    @Override
    public void showProducts(ArrayList<Product> productList) {

    }

    @Override
    public void showProductInfos(ArrayList<ProductListInfo> productInfos) {

    }

    @Override
    public void setFavState(boolean isFav) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void hideBottomView() {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo shopActivityInfo) {

    }
   
}
