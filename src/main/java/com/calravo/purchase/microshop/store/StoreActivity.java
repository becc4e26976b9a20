/*
 * Shows a shop's home page: a header with the shop's name, background, icon, notice and a
 * seller-contact button, above a two-column product grid in a pull-to-refresh list. process reads
 * shop_id from the intent extras, builds the adapter and asks the presenter for shop info.
 * onRequestSuccess(ShopInfo) fills the header and requests products, and each product page that
 * arrives is appended to both the adapter and allFireProduct. Two flags link the callbacks:
 * pullToRefresh makes the next page replace the list instead of extending it, and
 * canRequestNextPage lets reaching the end of the list ask for one more page. setEmptyDataView
 * handles a shop without products by adding a footer that fills the screen.
 */
package com.calravo.purchase.microshop.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.exception.BaseError;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.utils.common.ActivityUtils;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.model.ShopInfo;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;
import com.calravo.purchase.app.view.TopBarVeiw;
import com.calravo.purchase.microshop.adapter.StoreAdapter;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;
import com.calravo.purchase.microshop.store.presenter.StorePresenter;
import com.calravo.purchase.statistic.umengstat.UmengStat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 店铺主页
 */
@SuppressWarnings("deprecation")
public class StoreActivity extends BaseMVPActivity<StorePresenter,StorePresenter.StoreUI> implements StorePresenter.StoreUI,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<ListView>,GridViewWithHeaderBaseAdapter.GridItemClickListener {

	/**
	 * Set by a pull-down, so the next product page replaces the list. setHotProductInfoDisplay
	 * clears it after use, while setEmptyDataView reads it but leaves it set.
	 */
	private boolean pullToRefresh = false;
	/**
	 * Gate for scroll paging. It is false until the first product page arrives and cleared once a
	 * next-page request is sent. Any product success or any failure raises it again, so reaching
	 * the end of the list does not fire again while a response is pending.
	 */
	private boolean canRequestNextPage = false;

	private PullToRefreshListView mPullRefreshListView;

	private ListView listView;
	private EmptyView emptyView;
	private View shopHeadView;
	private ImageView storeIcon;
	private TextView shoreName;
	private ImageView callQQ;
	/**
	 * Service contacts from the shop info. The contact button passes them to the presenter only
	 * when the list is non-empty, but it logs the click event either way.
	 */
	private ArrayList<String> QQS;
	private TextView storeNotice;
	private ShopInfo shopInfo;
	private StoreAdapter adapter;
	/**
	 * Null until the first product page arrives, then created on demand in
	 * setHotProductInfoDisplay.
	 */
	private ArrayList<Product> allFireProduct;
	private String shopId;
	private ImageView storeBg;
	/**
	 * Copied from the incoming extras and passed on unchanged to the product detail screen, along
	 * with shopId.
	 */
	private int statics_id;
	private String track_id;
	/**
	 * Filler footer built in setEmptyDataView's layout callback; removeFooterView takes it off
	 * again.
	 */
	private View noDataFooterView;

    @Override
    protected int setContentView() {
        return R.layout.activity_store;
    }

	@Override
	protected StorePresenter createPresenter() {
		return new StorePresenter(false,getUi());
	}

	@Override
	protected StorePresenter.StoreUI getUi() {
		return this;
	}

	@Override
	protected void initViews() {
		super.initViews();
		mPullRefreshListView = (PullToRefreshListView) mViewFinder.find(R.id.pull_refresh_listview);
		listView = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//不允许上拉，只允许下拉
		emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
		shopHeadView = View.inflate(getApplicationContext(), R.layout.store_header, null);
		listView.addHeaderView(shopHeadView);
		storeIcon = (ImageView) shopHeadView.findViewById(R.id.store_icon_default);
		shoreName = (TextView) shopHeadView.findViewById(R.id.store_name);
		callQQ = (ImageView) shopHeadView.findViewById(R.id.iv_call_serverqq);
		storeNotice = (TextView) shopHeadView.findViewById(R.id.tv_store_notice);
		storeBg = (ImageView) shopHeadView.findViewById(R.id.iv_store_bg);
		callQQ.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (QQS != null && QQS.size() > 0)
					getPresenter().talkToSeller(QQS);
				UmengStat.onEvent(getApplicationContext(), "call_seller");

			}
		});

        getPresenter().setEmptyView(emptyView);
        topBarView.setTopBarTitle("店铺");
        topBarView.isHideTopBarLeftView(false);
        topBarView.isHideTopBarRightView(false);
        topBarView.setTopBarRightbackground(R.drawable.icon_main);
    }

	@Override
	protected void setViewListener() {

        super.setViewListener();
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnLastItemVisibleListener(this);

        topBarView.setLeftOnClickListener(new TopBarVeiw.LeftOnClickListener() {
            @Override
            public void onClick(View view) {
                StoreActivity.this.finish();
                CalravoUtils.runActivityAnim(StoreActivity.this, true);
            }
        });
        topBarView.setRightOnClickListener(new TopBarVeiw.RightOnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().goMainPage();
            }
        });

		setScrollListener();
	}

	/**
	 * setScrollListener:监听ListView的滑动状态进行图片加载的控制. <br/>
	 */
	private void setScrollListener() {
		// Image loading keeps running during touch scrolling and pauses only while the list is
		// flung.
		PauseOnScrollListener listener = new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true);
		// The pause listener is chained into the empty view's delegate, and that delegate becomes
		// the list's scroll listener, so the floating view and the image pausing both get scroll
		// events. Without a delegate, no scroll listener is installed.
		if (null != emptyView && null != emptyView.getDelegateScrollListener()) {
			emptyView.getDelegateScrollListener().addOnScrollListener(listener);
			emptyView.floatingViewListenTo(getListView());
			mPullRefreshListView.setOnScrollListener(emptyView
					.getDelegateScrollListener());
		}

	}

	/**
	 * Shows the shop with no products. It empties the adapter, drops the kept products after a
	 * pull-down, and redraws the header from the last shop info. If no products remain, it appends
	 * a footer that fills the rest of the screen.
	 */
	@Override
	public void setEmptyDataView() {
		removeFooterView();
		adapter.clearItem();
		if (pullToRefresh && allFireProduct != null) {
			allFireProduct.clear();
		}
		if (shopInfo != null) {
			initHeadView(shopInfo);
		}
		if (allFireProduct == null || allFireProduct.size() == 0) {
			// Heights read as zero until the header is laid out, so the sizing waits for a layout
			// pass. The listener removes itself first so that it runs once per call.
			ViewTreeObserver vto = shopHeadView.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
				public void onGlobalLayout() {

					shopHeadView.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					int shopHeaderViewHeight = shopHeadView.getHeight();
					int topTitleHeight = topBarView.getHeight();

					// Space left under the header. For example, a 1920px screen with a 600px
					// header, a 144px top bar and a 72px status bar leaves 1920-600-144-72 =
					// 1104px for the footer.
					int height = ActivityUtils.getScreenHeight(StoreActivity.this)
							- shopHeaderViewHeight - topTitleHeight -ActivityUtils.getStatusBarHeight(StoreActivity.this);

					DebugLog.i("linfeng", "shopHeaderViewHeight:::"
                            + shopHeaderViewHeight + ", topTitleHeight:::"
							+ topTitleHeight);

					noDataFooterView = View.inflate(
							getApplicationContext(), R.layout.store_no_data,
							null);
                    RelativeLayout noGoodsView = (RelativeLayout) noDataFooterView
							.findViewById(R.id.rl_no_products_father);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT, height);
					noGoodsView.setLayoutParams(params);
					listView.addFooterView(noDataFooterView);
				}
			});
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void process() {
        super.process();
		// Gives the presenter the shop id before the shop request that uses it.
		getBundleData();
        adapter = new StoreAdapter(getApplicationContext());
		adapter.setNumColumns(2);
		mPullRefreshListView.setAdapter(adapter);
		adapter.setOnGridClickListener(this);
		getPresenter().requestShopInfo();
	}

	private void getBundleData() {
		// With no extras at all, shopId stays null and the presenter gets no shop id. A missing or
		// empty shop_id falls back to "0".
		Bundle data = getIntent().getExtras();
		if (data != null) {
            
			String shopIDS = data.getString("shop_id");

			if (!TextUtils.isEmpty(shopIDS)) {
                getPresenter().setShopId(shopIDS);
				shopId = shopIDS;
			} else {
				getPresenter().setShopId("0");
				shopId = "0";
				DebugLog.e("商品详情传递过来的ID为空");

			}

			// getInt yields 0 when the key is absent.
			statics_id = data.getInt("statics_id");
			track_id = data.getString("track_id");
		}

	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        String refreshingLabel = "正在加载店铺宝贝...";
        refreshView.getLoadingLayoutProxy().setRefreshingLabel(refreshingLabel);
        // Raised before shop info is requested again. That request in turn asks for products, and
        // setHotProductInfoDisplay consumes the flag.
        pullToRefresh = true;
        getPresenter().requestShopInfo();

        // allFireProduct must stay in the same order as the adapter, because grid positions index
        // into it. It is emptied when the refreshed first page arrives, together with the adapter.

	}

	@Override
	public ListView getListView() {
		return listView;
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
	}

	/**
	 * ListView滑到最后一条触发方法
	 */
	public void onLastItemVisible() {
		// Example: the first page arrives and the flag becomes true. Reaching the end sends one
		// request and drops the flag, so later end-of-list events do nothing until
		// onRequestSuccess or onRequestFailed raises it again.
		if (canRequestNextPage) {
			getPresenter().requestHotProductInfo();
			canRequestNextPage = false;
		}
	}

	@Override
	public void onRequestSuccess(ShopInfo shop) {

        //店铺基本信息

        if (null != shop) {

            // Products are requested only after shop info arrives, so a null shop leaves the
            // product list as it was. An empty ShopInfo is stored so that setEmptyDataView still
            // has something to redraw.
            shopInfo = shop;
            initHeadView(shopInfo);
            getPresenter().requestHotProductInfo();//请求店铺所属商品

        } else {

            shopInfo = new ShopInfo();

        }
        mPullRefreshListView.onRefreshComplete();

	}

	@Override
	public void onRequestSuccess(ArrayList<Product> productList) {
		//店铺所属商品信息

        canRequestNextPage = true;
        // Any filler footer from an earlier empty result goes before the products are shown.
        removeFooterView();
		setHotProductInfoDisplay(productList);
		mPullRefreshListView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

	/**
	 * Removes the filler footer only when one was created and the list reports more than one
	 * footer.
	 */
	private void removeFooterView() {
		if (listView != null) {
			if (listView.getFooterViewsCount() > 1 && null != noDataFooterView) {
				listView.removeFooterView(noDataFooterView);
			}
		}
	}
	
	private void setHotProductInfoDisplay(
			ArrayList<Product> productList) {
		if(adapter != null){
			// After a pull-down, the old items go before the new page is added. The flag is then
			// reset so that later pages append.
			if (pullToRefresh) {
				adapter.clearItem();
				if (allFireProduct != null) {
					allFireProduct.clear();
				}
				pullToRefresh = false;
			}
			adapter.addItem(productList);
			adapter.notifyDataSetChanged();
		}

		// The list gets the same page right after the adapter does, so both grow in step.
		if (null == allFireProduct) {
			allFireProduct = new ArrayList<Product>();
		}
		allFireProduct.addAll(productList);
	}

	/**
	 * initHeadView:初始化店铺主页头部. <br/>
	 * @param shopInfo
	 */
	private void initHeadView(ShopInfo shopInfo) {
		if (shopInfo != null) {
			shoreName.setText(shopInfo.getCn_name());
			QQS = shopInfo.getService_qq();
			String bgImageUrl = shopInfo.getBack_image();
			// No placeholder image is used. While loading, and again if loading fails, the
			// background gets a colour from the stored sex setting: the girl colour for SEX_GIRL
			// and the boy colour otherwise.
			CalravoImageLoader.getInstance().display(storeBg, bgImageUrl, false, null, new SimpleImageLoadingListener()   {
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    setDefaultPic();
                }

                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    setDefaultPic();
                }

                public void setDefaultPic(){
                    Sex sex = CalravoConfiguration.getInstance()
                            .getSex(getApplicationContext());
                    if(sex == Sex.SEX_GIRL){
                        storeBg.setBackgroundColor(getResources().getColor(
                                R.color.native_background_color_girl));
                    }else{
                        storeBg.setBackgroundColor(getResources().getColor(
                                R.color.native_background_color_boy));
                    }
                }


            });
			android.widget.RelativeLayout.LayoutParams layoutParams = (new android.widget.RelativeLayout.LayoutParams(
					ActivityUtils.dip2px(this, 75.0f), ActivityUtils.dip2px(
							this, 75.0f)));
			// The icon is centred vertically and fixed at 75dp square.
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			storeIcon.setLayoutParams(layoutParams);
			storeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			// The icon request gets the same 75dp width and height as its view, together with the
			// store_default drawable.
			CalravoImageLoader.getInstance().display(storeIcon,
					shopInfo.getShop_header_image_url(),
					R.drawable.store_default,
					ActivityUtils.dip2px(this, 75.0f),
					ActivityUtils.dip2px(this, 75.0f));
			String shopNotice = shopInfo.getNotice();
			storeNotice.setText(shopNotice);
			// The notice row is hidden when the notice is null or empty and shown again otherwise,
			// so a refreshed shop can bring it back.
			if(TextUtils.isEmpty(shopNotice)){
				ViewUtils.setGone(storeNotice, true);
			}else{
				ViewUtils.setGone(storeNotice, false);
			}
		}

	}

	@Override
	public void onGridItemClicked(View v, int position, long itemId) {
		// A position past the end of allFireProduct throws here. The exception is only logged.
		try {
			// Opens the detail screen only for a product with a non-empty id; otherwise it only
			// logs.
			if ((null != allFireProduct && null != allFireProduct.get(position))
					&& !TextUtils.isEmpty(allFireProduct.get(position)
							.getProduct_id())) {
				startProductDetailActivity(position);
				UmengStat.pageProductClick(getApplicationContext(),
						"shop_selling");
			} else {
				DebugLog.i("商品id为空");
			}
		} catch (Exception e) {
			DebugLog.i(e.getMessage());
		}

	}

	private void startProductDetailActivity(int position) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putString("product_id", allFireProduct.get(position)
				.getProduct_id());
		// StringBuilder.append turns whatever getVersion returns into its string form for the
		// extra.
		bundle.putString("version", new StringBuilder().append(allFireProduct.get(position).getVersion()).toString());
		bundle.putInt("statics_id", statics_id);
		bundle.putString("track_id", track_id);
		intent.putExtras(bundle);
		startActivity(intent);
		// Forward transition; the back button uses the same helper with true.
		CalravoUtils.runActivityAnim(this, false);
	}

	@Override
	public void onRequestFailed(BaseError error) {
		mPullRefreshListView.onRefreshComplete();
		// A failure re-arms paging, so reaching the end of the list again can retry the product
		// request.
		if (!canRequestNextPage) {
			canRequestNextPage = true;
		}
	}
}
