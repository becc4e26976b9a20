/*
 * Shows a store's product list with pull-to-refresh and load-more, and hands all data work to
 * ShopInfoPresenter. initViews first passes the intent to the presenter, then binds the list view
 * and empty view to it. setViewListener binds the refresh view and routes the clicks. process sets
 * the collect label and starts the first loadProducts(false). Pulling down reloads with
 * loadProducts(true), and reaching the backward position calls loadMore. The presenter reports
 * back through the StoreView callbacks, and most of them do nothing on this screen.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.ui.BaseUi;
import com.calravo.core.utils.log.LogUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.mhvp.InnerListView;
import com.calravo.purchase.app.view.mhvp.PullToRefreshInnerListView;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.bean.ShopCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.storenew.StoreView;
import com.calravo.purchase.microshop.storenew.presenter.ShopInfoPresenter;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;

/**
 * 商品列表页面，带下拉刷新和底部的收藏店铺、联系卖家按钮
 */
public class InspectionProductListActivity extends BaseMVPActivity implements View.OnClickListener, PullToRefreshBase.OnBackWardPositionVisibleListener,
        PullToRefreshBase.OnRefreshListener<InnerListView>, StoreView {

    private PullToRefreshInnerListView pullToRefreshListView;

    private ListView listView;

    private LinearLayout callSellerLayout;

    private LinearLayout favShopLayout;

    private TextView favShopText;
    
    private EmptyView emptyView;
    
    // 空页面的提示文字
    TextView emptyNetworkText = null;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseUi getUi() {
        return getStoreView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_inspection_product;
    }

    @Override
    protected int setBottomView() {
        return R.layout.view_shop_bottom;
    }

    protected ShopInfoPresenter newPresenter() {
        return new ShopInfoPresenter(getStoreView());
    }

    protected StoreView getStoreView() {
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {
        super.initViews();
        ((ShopInfoPresenter) getPresenter()).initWithIntent(getIntent());
        pullToRefreshListView = (PullToRefreshInnerListView) mViewFinder.findView(R.id.pull_refresh_listview);
        // The inner list is the refreshable view of the pull-to-refresh wrapper, and it is the
        // list handed to the presenter below.
        listView = (ListView) pullToRefreshListView.getRefreshableView();

        emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);
        emptyView.setColumnNumber(2);
        callSellerLayout = (LinearLayout) mViewFinder.findView(R.id.ll_call_seller);
        favShopLayout = (LinearLayout) mViewFinder.findView(R.id.ll_fav_shop);
        favShopText = (TextView) mViewFinder.findView(R.id.tv_fav_shop);

        // 头部
        topBarView.setTopBarStyle(TopBarStyle.WD_BASIC_STYLE);

        ((ShopInfoPresenter) getPresenter()).bindListView(listView);
        ((ShopInfoPresenter) getPresenter()).bindEmptyView(emptyView);
        // Loading state is shown until the presenter replaces it, for example via showEmptyView.
        if (emptyView != null) {
            emptyView.showLoading();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setViewListener() {
        super.setViewListener();
        // 返回
        topBarView.getLeftView().setOnLeftTextViewClickListener(new LeftClickListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new RightClickListener(this));
        // 购物车
        topBarView.getRightView().setOnShopCartViewClickListener(new ShopCartClickListener(this));
        // Only pulling from the top refreshes; more pages arrive through the backward-position
        // listener rather than a pull from the end.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setBackWardPosition(4);
        // This activity is the listener, so onBackWardPositionVisible() below runs from here and asks
        // the presenter for more products.
        pullToRefreshListView.setOnBackWardPositionVisibleListener(this);
        // Both bottom-bar layouts go to onClick, which tells them apart by view id.
        callSellerLayout.setOnClickListener(this);
        favShopLayout.setOnClickListener(this);
        ((ShopInfoPresenter) getPresenter()).bindRefreshView(pullToRefreshListView);

    }

    @Override
    protected void process() {
        super.process();
        // With no "isFav" extra the shop counts as not collected, so the label starts as the
        // collect-shop text.
        setFavState(getIntent().getBooleanExtra("isFav", false));
        ((ShopInfoPresenter) getPresenter()).loadProducts(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two bottom-bar layouts fall through the switch and are ignored.
        switch (v.getId()) {
        case R.id.ll_call_seller:
            // 联系卖家
        	((ShopInfoPresenter) getPresenter()).onCallSellerClick(v);
            break;
        case R.id.ll_fav_shop:
            // 收藏店铺
        	((ShopInfoPresenter) getPresenter()).onFavShopClick(v);
            break;
        }
    }

    @Override
    public void setTitle(String title) {
        topBarView.getMiddleView().setTopBarTitle(title);
    }

    /**
     * 设置收藏按钮的文字
     * @param text
     */
    public void setFavText(String text) {
        // favShopText is assigned in initViews, so this must not be called before that.
        favShopText.setText(text);
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onBackWardPositionVisible() {
        // The log tag names a different activity than this one.
        LogUtils.debug("sz[NewProductListActivity]", "onBackWardPositionVisible-->");
        ((ShopInfoPresenter) getPresenter()).loadMore();
    }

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
    	// The product list argument is not read here; this callback only ends any pull-to-refresh
    	// in progress.
    	pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void showProductInfos(ArrayList<ProductListInfo> productList) {

    }

    @Override
    public void showEmptyView() {
        // The empty state is shown first, so it still appears if changing its text below fails.
        emptyView.showEmpty();
        try {
            View v = emptyView.getEmptyView();
            // The text view is looked up only once and cached in the field for later calls.
            if (emptyNetworkText == null) {
                emptyNetworkText = (TextView) v.findViewById(R.id.emptyNetworkText);
            }
            if (emptyNetworkText != null) {
                emptyNetworkText.setText(R.string.currently_no_inspection_pd);
            }
        } catch (Exception e) {
            // Any failure while finding or setting the text is only logged.
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Unlike the first load in process, a pull passes true to loadProducts.
     */
    @Override
    public void onRefresh(PullToRefreshBase<InnerListView> refreshView) {
    	((ShopInfoPresenter) getPresenter()).loadProducts(true);
    }

    /**
     * 设置是否收藏
     */
    @Override
    public void setFavState(boolean isFav) {
        // true shows the cancel-collection text and false shows the collect-shop text.
        if (isFav) {
            setFavText(getResources().getString(R.string.collection_cancel));
        } else {
            setFavText(getResources().getString(R.string.fav_shop));
        }
    }

    /**
     * 有底部栏时将其隐藏
     */
    @Override
    public void hideBottomView() {
        // setBottomView returns a layout resource id, which is nonzero here, so the bottom bar is
        // hidden whenever the presenter asks.
        if (setBottomView() > 0) {
            hide(bottomBarView);
        }
    }

    @Override
    public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo shopActivityInfo) {

    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
}
