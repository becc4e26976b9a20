/*
 * Loads a shop's products page by page into a two-column grid. For shop pages it also handles the
 * shop header, the keep-shop toggle and the QQ contact. initWithIntent sets shop_id, type and
 * category ids, and the bind methods attach the list, empty and refresh views. loadProducts
 * restarts at page one, and loadMore then advances while page is below totalPage and no request is
 * pending. Every request goes through post, which adds method, shop_id and token and attaches one
 * shared error listener. setupTabs instead builds a pager of ProductListFragments, each with its
 * own instance of this presenter set to the category type.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.account.AuthHelper;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;
import com.calravo.purchase.microshop.adapter.StoreAdapter;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;
import com.calravo.purchase.microshop.storenew.StoreConstants;
import com.calravo.purchase.microshop.storenew.StoreView;
import com.calravo.purchase.microshop.storenew.fragment.ProductListFragment;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;
import com.calravo.purchase.microshop.util.QQCustomerServiceUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A shop's product list (extras shop_id, type: StoreConstants.TYPE code, title, category_ids) by
 * pages in a two-column grid, the shop's header for calling the seller and keeping the shop, and
 * a category group's tabs of product lists.
 */
public class ShopInfoPresenter extends BasePresenter<StoreView> {

    /**
     * There is one endpoint for every request; the method field in the body selects the operation.
     */
    private static final String URL = "https://api.shop.example/api.php";

    /** The reply to shop_product_list. */
    public static class ProductsResponse {
        private int status;
        private Data data;

        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public Data getData() { return data; }
        public void setData(Data data) { this.data = data; }

        /**
         * These are the paging fields under the server's names. page counts from 1, because
         * loadMore asks for page + 1 starting from 0.
         */
        public static class Data {
            private int page;
            private int total_page;
            private ArrayList<Product> product_list;

            public int getPage() { return page; }
            public void setPage(int page) { this.page = page; }
            public int getTotal_page() { return total_page; }
            public void setTotal_page(int total_page) { this.total_page = total_page; }
            public ArrayList<Product> getProduct_list() { return product_list; }
            public void setProduct_list(ArrayList<Product> list) { this.product_list = list; }
        }
    }

    /** The reply to shop_detail and shop_fav. */
    public static class ShopResponse {
        private int status;
        private StoreInfoView.StoreInfo data;

        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public StoreInfoView.StoreInfo getData() { return data; }
        public void setData(StoreInfoView.StoreInfo data) { this.data = data; }
    }

    /**
     * The UI that results are sent to. Replies check getUi() before updating it.
     */
    private final StoreView view;
    private String shopId;
    /**
     * Kept as the default when the intent has no type extra.
     */
    private int type = StoreConstants.TYPE.INSPECTION.code;
    /**
     * Null unless the intent carries category_ids. It is sent as is in every product request.
     */
    private ArrayList<String> categoryIds;
    private StoreAdapter adapter;
    private EmptyView emptyView;
    private PullToRefreshBase<?> refreshView;
    /**
     * Null until a shop_detail reply succeeds, and each loadProducts asks for it again while it
     * stays null. onFavShopClick reads its keep state to choose the request.
     */
    private StoreInfoView.StoreInfo shop;
    /**
     * page is the last page loaded, 0 before any. totalPage starts at 1 so that the first loadMore
     * passes its check.
     */
    private int page, totalPage = 1;
    /**
     * True while a product page request is pending, which makes overlapping loadMore calls return
     * early.
     */
    private boolean loading;

    public ShopInfoPresenter(StoreView view) {
        this.view = view;
    }

    public void initWithIntent(Intent intent) {
        shopId = intent.getStringExtra("shop_id");
        type = intent.getIntExtra("type", type);
        categoryIds = intent.getStringArrayListExtra("category_ids");
        String title = intent.getStringExtra("title");
        // The default title is used when the intent carries none.
        view.setTitle(title != null ? title : "验货宝贝");
    }

    public void bindListView(ListView listView) {
        // The adapter is created here and loadMore fills it, so this must run before the first
        // page reply arrives.
        adapter = new StoreAdapter(listView.getContext());
        adapter.setNumColumns(2);
        adapter.setOnGridClickListener(new GridViewWithHeaderBaseAdapter.GridItemClickListener() {
            @Override
            public void onGridItemClicked(View v, int position, long itemId) {
                Product p = (Product) adapter.getItem(position);
                // The detail page receives this shop's id along with the tapped product's id and
                // its version as a string.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("product_id", p.getProduct_id());
                intent.putExtra("version", String.valueOf(p.getVersion()));
                getActivity().startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
    }

    public void bindEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    public void bindRefreshView(PullToRefreshBase<?> refreshView) {
        this.refreshView = refreshView;
    }

    /** The first page again; the shop's header too the first time. */
    public void loadProducts(boolean refresh) {
        // The header is fetched only while none is held, and it is requested alongside the first
        // product page rather than before it.
        if (shop == null) {
            post("shop_detail", new JSONObject(), ShopResponse.class, new Response.Listener<ShopResponse>() {
                @Override
                public void onResponse(ShopResponse response) {
                    // On a nonzero status, shop stays null, so the next loadProducts tries again.
                    if (response.getStatus() == 0 && getUi() != null) {
                        shop = response.getData();
                        view.showStoreInfo(shop);
                        view.setFavState(shop.isIs_fav());
                    }
                }
            });
        }
        // Resetting page and totalPage and clearing loading lets this call go out even while an
        // earlier page request is pending.
        page = 0;
        totalPage = 1;
        loading = false;
        loadMore();
    }

    /** The next page, while there is one. */
    public void loadMore() {
        // For example, after page 3 of 3, page equals totalPage and nothing is sent. A second call
        // while a request is pending is also dropped.
        if (loading || page >= totalPage) {
            return;
        }
        // Set before sending so that scroll callbacks during the request return early. The reply
        // or the shared error listener clears it.
        loading = true;
        view.onLoadingChanged(true);
        JSONObject fields = new JSONObject();
        fields.put("type", type);
        fields.put("category_ids", categoryIds);
        // Asks for the page after the last one loaded, with 20 items per page.
        fields.put("page", page + 1);
        fields.put("num", 20);
        post("shop_product_list", fields, ProductsResponse.class, new Response.Listener<ProductsResponse>() {
            @Override
            public void onResponse(ProductsResponse response) {
                // Cleared first, even when the UI is already gone.
                loading = false;
                if (getUi() == null) {
                    return;
                }
                view.onLoadingChanged(false);
                // A bad status or missing data shows the empty view but leaves page unchanged, so
                // a later loadMore asks for the same page again.
                if (response.getStatus() != 0 || response.getData() == null) {
                    view.showEmptyView();
                    return;
                }
                // The server's page and total_page replace the local values. For example, a reply
                // of page 2 of 5 lets three more loads through.
                page = response.getData().getPage();
                totalPage = response.getData().getTotal_page();
                // Page 1 replaces the grid's items, as after a restart; later pages are appended.
                if (page == 1) {
                    adapter.clearItem();
                }
                adapter.addItem(response.getData().getProduct_list());
                adapter.notifyDataSetChanged();
                // The empty view depends on the adapter's total, not this page's size, so an empty
                // later page keeps the earlier items on screen.
                if (adapter.getItemCount() == 0) {
                    view.showEmptyView();
                } else if (emptyView != null) {
                    emptyView.showContent();
                }
                view.showProducts(response.getData().getProduct_list());
            }
        });
    }

    public void onCallSellerClick(View v) {
        // Does nothing when no shop is loaded or its QQ list is null or empty.
        if (shop != null && shop.getService_qq() != null && !shop.getService_qq().isEmpty()) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("service_qqs", shop.getService_qq());
            data.put("shop_id", shopId);
            data.put("description", "");
            QQCustomerServiceUtil.sendTalkMsg2QQ(data, getActivity());
        }
    }

    /** Keeps the shop, or stops keeping it; a guest is asked to sign in first. */
    public void onFavShopClick(View v) {
        // A guest gets the login prompt and no request is sent; the tap has to be repeated after
        // signing in.
        if (!AccountUtils.isAuthenticated(getActivity())) {
            AuthHelper.showLogin(getActivity(), new AuthHelper.OnAuthListener() {
                @Override
                public void onGoToAuth() {
                    AuthHelper.gotoLogin(getActivity());
                }

                @Override
                public void onCancelAuth() {
                }
            });
            return;
        }
        JSONObject fields = new JSONObject();
        // 1 asks to keep the shop and 0 to stop keeping it. With no shop loaded, it asks to keep
        // it.
        fields.put("fav", shop != null && shop.isIs_fav() ? 0 : 1);
        post("shop_fav", fields, ShopResponse.class, new Response.Listener<ShopResponse>() {
            @Override
            public void onResponse(ShopResponse response) {
                if (response.getStatus() == 0 && getUi() != null) {
                    // The reply's shop replaces the held one entirely, QQ list included.
                    shop = response.getData();
                    view.setFavState(shop.isIs_fav());
                }
            }
        });
    }

    /** A category group's tabs: the whole group, then each of its categories. */
    public void setupTabs(FragmentManager fm, PagerSlidingTabStrip tabStrip, ViewPager viewPager, Bundle extras) {
        // The extras must hold shopCategoryGroup with a non-null category list.
        final ShopCategoryGroup group = (ShopCategoryGroup) extras.getSerializable("shopCategoryGroup");
        final ArrayList<ShopCategory> categories = group.getCategoryList();
        viewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                // Tab 0 collects every category id, and tab n takes only category n-1. For
                // example, with categories A, B and C, tab 0 gets [A, B, C] and tab 2 gets [B].
                ArrayList<String> ids = new ArrayList<String>();
                for (int i = 0; i < categories.size(); i++) {
                    if (position == 0 || position == i + 1) {
                        ids.add(categories.get(i).getId());
                    }
                }
                Bundle args = new Bundle();
                // Each tab's arguments use the keys initWithIntent reads, with the CATEGORY type
                // code.
                args.putString("shop_id", extras.getString("shop_id"));
                args.putInt("type", StoreConstants.TYPE.CATEGORY.code);
                args.putStringArrayList("category_ids", ids);
                args.putString("title", String.valueOf(getPageTitle(position)));
                ProductListFragment fragment = new ProductListFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // One tab per category plus the leading whole-group tab.
                return categories.size() + 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 has the fixed label, and every other position takes its category's
                // title.
                return position == 0 ? "全部" : categories.get(position - 1).getTitle();
            }
        });
        tabStrip.setViewPager(viewPager);
        // The page's own empty view leaves its loading state here; each tab shows its own list and
        // empty view.
        if (emptyView != null) {
            emptyView.showContent();
        }
    }

    /** POSTs data {method, shop_id, token, fields} to the shop API. */
    private <T> void post(String method, JSONObject fields, Class<T> type, Response.Listener<T> listener) {
        // These keys are written into the caller's JSON object and overwrite any entries with the
        // same name.
        fields.put("method", method);
        fields.put("shop_id", shopId);
        // The token is read through the application context, so it does not depend on an activity.
        fields.put("token", AccountUtils.getAuthToken(CalravoApplication.getContext()));
        String body;
        try {
            body = "data=" + URLEncoder.encode(fields.toJSONString(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        NetWork.netWork().post(URL).withBody(body).withTargetClass(type)
                .withResponseParser(new FastJsonNetworkResponseParser()).withListener(listener)
                .withErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // All requests share this listener, so a failed shop_detail or shop_fav
                        // also clears the product loading flag.
                        loading = false;
                        // Ends a pull-to-refresh if a refresh view was bound.
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        // Skipped once there is no activity, and the error is then not reported.
                        if (getActivity() != null) {
                            ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(), emptyView), error);
                        }
                    }
                }).execute();
    }
}
