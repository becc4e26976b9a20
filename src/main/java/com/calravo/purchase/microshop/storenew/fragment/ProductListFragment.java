/*
 * Shows one tab of category products. It creates a ShopInfoPresenter with itself as the view,
 * passes it the fragment arguments as intent extras, binds the list and empty view, and then asks
 * for the first page. A scroll listener asks for the next page as the list nears its end. The
 * presenter's loading flag and page count decide whether that call sends anything. Among the
 * StoreView callbacks, only the list getter and the empty-view call act here. Header, coupon,
 * title, favourite and loading updates from the presenter are ignored.
 */
package com.calravo.purchase.microshop.storenew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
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
 * One tab of a category's products (arguments as ShopInfoPresenter reads them), further pages as
 * the list nears its end.
 */
public class ProductListFragment extends BaseCoreMVPFragment<ShopInfoPresenter, StoreView> implements StoreView {

    private EmptyView emptyView;
    private ListView listView;

    @Override
    protected ShopInfoPresenter createPresenter() {
        return new ShopInfoPresenter(this);
    }

    @Override
    protected StoreView getUi() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both views come from this inflated layout, and onActivityCreated depends on them being
        // set.
        View root = inflater.inflate(R.layout.orders_fragment_product_list, container, false);
        emptyView = (EmptyView) root.findViewById(R.id.emptyView);
        listView = (ListView) root.findViewById(R.id.orders_product_list);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are wrapped in an Intent because the presenter reads shop_id, type,
        // category_ids and title from intent extras. This has to happen before loadProducts so the
        // request carries those values.
        getPresenter().initWithIntent(new Intent().putExtras(getArguments()));
        // This creates the grid adapter that each page reply writes into, so it must come before
        // loadProducts.
        getPresenter().bindListView(listView);
        getPresenter().bindEmptyView(emptyView);
        // The loading state stays until a reply calls showContent or showEmpty on this view.
        emptyView.showLoading();
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                // This fires once the last visible row reaches the second-to-last item. For
                // example, first 14 plus visible 5 gives 19, which is at least total 20 minus 1.
                // onScroll runs again and again while scrolling, and loadMore drops calls while a
                // page is pending or after the last page.
                if (total > 0 && first + visible >= total - 1) {
                    getPresenter().loadMore();
                }
            }
        });
        // loadProducts does not read this flag. It always restarts at page 1 and also fetches the
        // shop header while none is held.
        getPresenter().loadProducts(false);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void showEmptyView() {
        // The presenter calls this when a page reply fails or the grid ends up with no items.
        emptyView.showEmpty();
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
    public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo shopActivityInfo) {
    }
}
