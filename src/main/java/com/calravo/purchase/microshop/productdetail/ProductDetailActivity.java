/*
 * Shows one product on two pages of a vertical pager. Page 0 is the inflated info page with
 * images, title, prices, sales, shop, promises and favourite icons. Page 1 is a web view that
 * holds the product's HTML description. process hands the launching intent to
 * ProductDetailPresenter, which loads the detail and calls updateView to fill both pages. Each
 * click that needs the product (SKU picker, shop) reads the presenter's detail and does nothing
 * while it is still null. The web view is built here, its fullscreen callbacks and the back key go
 * through a DummyWebPresenter, and onDestroy detaches and destroys it.
 */
package com.calravo.purchase.microshop.productdetail;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.webview.component.CustomWebView;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.VerticalViewPager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.microshop.adapter.PhotoBrowserAdapter;
import com.calravo.purchase.microshop.bean.comm.Product;
import com.calravo.purchase.microshop.bean.comm.Promise;
import com.calravo.purchase.microshop.bean.response.ProductDetail;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.sku.SkuActivity;
import com.calravo.purchase.microshop.store.StoreActivity;

import java.util.ArrayList;

/**
 * A micro-shop product: images (tap for the photo browser), title, price, promises, its shop, and
 * below it the picture-and-text description; add to cart or buy now through the SKU picker.
 */
public class ProductDetailActivity extends BaseMVPActivity<ProductDetailPresenter, DetailUI> implements DetailUI {

    /**
     * Holds two fixed pages that are swapped by vertical scrolling; the adapter below hands out
     * the same two view instances each time.
     */
    private VerticalViewPager pager;
    private View infoPage;
    private CustomWebView webView;
    /**
     * Receives the web view's fullscreen show and hide callbacks, and is asked about the back key
     * before the activity handles it.
     */
    private DummyWebPresenter webPresenter;

    @Override
    protected int setContentView() {
        return R.layout.micro_activity_product_detail;
    }

    @Override
    protected int setBottomView() {
        return R.layout.micro_detail_bottom;
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        // false is passed as isFragment because the presenter serves an activity here.
        return new ProductDetailPresenter(false);
    }

    @Override
    protected DetailUI getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        pager = (VerticalViewPager) mViewFinder.find(R.id.micro_detail_pager);
        // Inflated against the pager so it gets the pager's layout params, but not attached; the
        // adapter adds it when page 0 is instantiated.
        infoPage = getLayoutInflater().inflate(R.layout.micro_detail_info, pager, false);
        // Created in code so this one instance can be returned as page 1 and destroyed in
        // onDestroy.
        webView = new CustomWebView(this);
        webPresenter = new DummyWebPresenter(this, webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Passes the orientation requested at this moment along with the fullscreen view
                // and its callback.
                webPresenter.onShowCustomView(view, getRequestedOrientation(), callback);
            }

            @Override
            public void onHideCustomView() {
                webPresenter.onHideCustomView();
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // There are always exactly two pages: the info page and the description.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Position 0 gets the info page and any other position (only 1 here) gets the web
                // view. Each page is added to the container here and removed in destroyItem, so it
                // can be added again when the pager re-creates that page.
                View page = position == 0 ? infoPage : webView;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The presenter drives this empty view: loading while the request runs, content on
        // success, and the abnormal view on a failed status.
        getPresenter().setEmptyView((EmptyView) mViewFinder.find(R.id.micro_detail_empty));
        topBarView.setTopBarTitle("商品详情");
    }

    @Override
    protected void setViewListener() {
        getTopBarCart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-bar cart needs no product data, so it opens the cart list directly.
                startActivity(new Intent(ProductDetailActivity.this, GoodsCartListActivity.class));
            }
        });
        // One listener is shared by the bottom add-cart button and the info page's SKU row; both
        // open the picker in cart mode.
        View.OnClickListener toCart = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSku(SkuActivity.MODE_CART);
            }
        };
        getBottomAddCartView().setOnClickListener(toCart);
        infoPage.findViewById(R.id.micro_detail_sku).setOnClickListener(toCart);
        getBuyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSku(SkuActivity.MODE_BUY);
            }
        });
        infoPage.findViewById(R.id.micro_detail_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail is null until the first successful load, and the tap is ignored until
                // then.
                ProductDetail detail = getPresenter().getDetail();
                if (detail != null) {
                    Intent intent = new Intent(ProductDetailActivity.this, StoreActivity.class);
                    // statics_id and track_id are forwarded so the shop page carries the same
                    // tracking values.
                    intent.putExtra("shop_id", detail.getShop().getShop_id());
                    intent.putExtra("statics_id", getPresenter().getStaticsId());
                    intent.putExtra("track_id", getPresenter().getTrackId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void process() {
        // Reads the product id and tracking values from the intent and starts the first load.
        getPresenter().init(getIntent());
    }

    /**
     * Opens the SKU picker in MODE_CART or MODE_BUY with the loaded detail; a tap before the
     * detail arrives does nothing.
     */
    private void openSku(int mode) {
        ProductDetail detail = getPresenter().getDetail();
        if (detail != null) {
            startActivity(SkuActivity.detailIntent(this, detail, mode, getPresenter().getStaticsId(),
                    getPresenter().getTrackId()));
        }
    }

    @Override
    public void updateView() {
        // The presenter calls this only after a response with status 0, so detail is set by now.
        final ProductDetail detail = getPresenter().getDetail();
        Product product = detail.getProduct();
        // Copied into an ArrayList so the list can travel in the photo browser intent as a
        // Serializable extra.
        final ArrayList<String> images = new ArrayList<String>(detail.getImages());
        PhotoBrowserAdapter imageAdapter = new PhotoBrowserAdapter(images, this);
        imageAdapter.setOnPhotoClickListener(new PhotoBrowserAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                Intent intent = new Intent(ProductDetailActivity.this, PhotoBrowserActivity.class);
                intent.putExtra("images", images);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
        ((ViewPager) infoPage.findViewById(R.id.micro_detail_images)).setAdapter(imageAdapter);
        ((TextView) infoPage.findViewById(R.id.micro_detail_title)).setText(product.getTitle());
        ((TextView) infoPage.findViewById(R.id.micro_detail_price)).setText(getString(R.string.rmb_symbol)
                + product.getSelling_price() + "  " + getString(R.string.rmb_symbol) + product.getOriginal_price());
        ((TextView) infoPage.findViewById(R.id.micro_detail_sales)).setText("已售" + product.getPurchase_count() + "件");
        ((TextView) infoPage.findViewById(R.id.micro_detail_shop)).setText(detail.getShop().getShop_name());
        // Builds the promise line from the flags that are set, in a fixed order, joined by
        // appendIf's separator. For example, only free postage and fast delivery give those two
        // labels with one " · " between them.
        Promise promise = detail.getPromise();
        StringBuilder promises = new StringBuilder();
        appendIf(promises, promise.isAll_free_postage(), "全场包邮");
        appendIf(promises, promise.isGuarantee_trade(), "担保交易");
        appendIf(promises, promise.isFast_delivery(), "极速发货");
        appendIf(promises, promise.isNo_reason_return(), "七天无理由退货");
        ((TextView) getInspectionAll().findViewById(R.id.micro_detail_promise_text)).setText(promises);
        // The inspected badge uses GONE rather than INVISIBLE, so it takes no space when the flag
        // is false.
        getInspectioned().setVisibility(promise.isEditor_inspection() ? View.VISIBLE : View.GONE);
        // The same check drawable goes to both favourite icons, on the info page and in the bottom
        // bar, so the two agree.
        int fav = product.isFav() ? R.drawable.selection_area_check_onclick : R.drawable.selection_area_check_default;
        getProductFavView().setImageResource(fav);
        getBottomBarFavView().setImageResource(fav);
        // A stock of 0 or less disables both the buy and the add-to-cart buttons.
        boolean onSale = product.getStock() > 0;
        getBuyView().setEnabled(onSale);
        getBottomAddCartView().setEnabled(onSale);
        // Loads the description as UTF-8 HTML text with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, product.getWeb_desc(), "text/html", "utf-8", null);
    }

    /**
     * Appends text only when yes is true. The " · " separator goes in front of it unless the
     * builder is still empty, so no separator leads or trails.
     */
    private static void appendIf(StringBuilder sb, boolean yes, String text) {
        if (yes) {
            sb.append(sb.length() == 0 ? "" : " · ").append(text);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the web presenter first. When it reports the key handled (true), the event
        // is consumed and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && webPresenter.onKeyBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The web view is removed from its pager parent before destroy is called, and
        // super.onDestroy runs last.
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public ImageView getProductFavView() {
        // Each getter looks its view up on every call: info-page views through infoPage,
        // activity-layout views through mViewFinder.
        return (ImageView) infoPage.findViewById(R.id.micro_detail_fav);
    }

    @Override
    public ImageView getBottomBarFavView() {
        return (ImageView) mViewFinder.find(R.id.micro_detail_bottom_fav);
    }

    @Override
    public View getBottomBarView() {
        return bottomBarView;
    }

    @Override
    public View getTopBarCart() {
        return mViewFinder.find(R.id.micro_detail_cart);
    }

    @Override
    public Button getBuyView() {
        return (Button) mViewFinder.find(R.id.micro_detail_buy);
    }

    @Override
    public RelativeLayout getInspectionAll() {
        return (RelativeLayout) infoPage.findViewById(R.id.micro_detail_promise);
    }

    @Override
    public ImageView getInspectioned() {
        return (ImageView) infoPage.findViewById(R.id.micro_detail_inspected);
    }

    @Override
    public VerticalViewPager getVerticalViewPager() {
        return pager;
    }

    @Override
    public Button getBottomAddCartView() {
        return (Button) mViewFinder.find(R.id.micro_detail_add_cart);
    }
}
