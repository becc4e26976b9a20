/*
 * Shows the user's favorites list. getFavouriteList requests the page in currentPage, and
 * onSuccess merges the response's two product lists into productList through handleProducts. The
 * FavoriteUI is then told which adapters, footers, empty states and edit controls to show. Refresh
 * methods reset to page 1 and set isNewGetList so the next page replaces the list, while reaching
 * the end of the list loads further pages. In edit mode products carry check marks. deleteFavorite
 * splits checked products into two removal requests sent through FavoriteModel, whose replies come
 * back to deleteSuccess. productList is passed to the adapter, which is told to refresh after each
 * change.
 */
package com.calravo.purchase.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.model.FavoriteTaobaoResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.statistic.culiustat.CalravoStatPvHelper;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritePresenter extends
		BasicTemplatePresenter<FavoritePresenter.FavoriteUI, FavoriteTaobaoResponse> {
	/**
	 * Threshold for the first list in handleProducts: the second list is appended only when the
	 * first holds fewer than this many items.
	 */
	private static int PAGE_SIZE = 10;

	private FavoriteUI mFavorityUI;

	/**
	 * True while the next successful page should replace productList rather than extend it.
	 * Refreshes set it, and handling a non-empty result clears it.
	 */
	private boolean isNewGetList = true;

	private ProductAdapter adapter;
	private boolean hasNext;
	/**
	 * Page number sent with the next request. It starts at 1, and each response that carries data
	 * increments it.
	 */
	private int currentPage = 1;

	private FavoriteModel mFavouriteModle;

	public interface FavoriteUI extends BaseUI {

		/**
		 * 切换编辑状态
		 */
		void changeEditStatus(boolean isEdited);
		/**
		 * 隐藏底部删除按钮
		 */
		void hideFooterDeleteButton();

		void changeDeleteCount(int count);

		/**
		 * 列表刷新完成
		 */
		void onRefreshComplete();

		/**
		 * 添加适配器
		 * 
		 * @param adapter
		 */
		void setAdapter(ProductAdapter adapter);

		/**
		 * 设置空视图
		 */
		void setEmptyView(FrameLayout frameLayout);

		/**
		 * 全选按钮重置
		 */
		void resetSeleteAllStatu();

		int getHeadViewCount();

		/**
		 * 切换到无数据状态
		 */
		void changeToNodataStatus();
	}

	// 当前是否是编辑状态,默认是false
	private boolean isEdit = false;
	private ArrayList<Product> productList = new ArrayList<Product>();
	private boolean isFirst = true;

	public FavoritePresenter(FavoriteUI favorityUI) {
		super(false);
		this.mFavorityUI = favorityUI;
		mFavouriteModle = new FavoriteModel(this);
	}

	@Override
	protected void onPreExecute() {
		if(mEmptyView != null){
			mEmptyView.showContent();
		}
		// The progress dialog shows only on the first load or when nothing is listed; paging over
		// an existing list shows none.
		if (isFirst||productList.size() == 0) {
			isFirst = false;
			showProgressDialog();
		}
	}
	/**
	 * True from the request until onSuccess or onFailure, so onBackWardPositionVisible does not
	 * start a second page load while one is in flight.
	 */
	private boolean isLoading = false;
	@Override
	public void onSuccess(FavoriteTaobaoResponse t) {
		dismissProgressDialog();
		isLoading = false;
		mFavorityUI.onRefreshComplete();
		showFooterView(false, false);
		if (t == null || t.getData() == null) {
			if(mEmptyView != null){
				mEmptyView.showEmptyView();
			}
		} else {
			// The page counter advances on any response with data, before its products are
			// examined.
			currentPage++;

			FavoriteTaobaoResponse.Data data = t.getData();
			hasNext = data.hasNext();
			handleProducts(data);
			if (productList.size() > 0) {
				// The footer stays visible only while more pages exist and something is listed.
				if (hasNext) {
					showFooterView(true, false);
				} else {
					showFooterView(false, false);
				}
			}
			// The ad key is stored for getCalravoStatPvInfo.
			setKey(data.getAdKey());
		}
	}


	@Override
	public void onFailure(NetWorkError error) {
		isLoading = false;
		dismissProgressDialog();
		showFooterView(false, false);
		mFavorityUI.onRefreshComplete();
		// When products are already listed, a failed page load keeps them and shows no error view.
		if (productList == null || productList.isEmpty()) {
			ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(),mEmptyView), error);
		}
	}

	@Override
	public void onRefreshButtonClick(View v) {
		isNewGetList = true;
		currentPage = 1;
		getFavouriteList();
	}

	public FavoriteModel getFavouriteModle() {
		return mFavouriteModle;
	}

	public void getFavouriteList() {
		isLoading = true;
		execute(URL.API, Params.getFavoriteRequstParams(getQuery(),
				"all", currentPage),
				FavoriteTaobaoResponse.class);
	}

	private void handleProducts(FavoriteTaobaoResponse.Data data) {
		ArrayList<Product> list = data.getChuchuList();
		ArrayList<Product>otherlist = data.getTaobaoList();
		// Products are handled when either new list has items or items are already listed. Only
		// when all three are empty does the else branch show the empty state.
		if (list != null && list.size() >= 1 || otherlist != null
				&& otherlist.size() >= 1||productList.size()>=1) {
			if(isNewGetList){
				productList.clear();
			}
			isNewGetList = false;
			if(list != null){
				productList.addAll(list);
			}
			// Example: 7 items in the first list and 5 in the second add 12 products. A full first
			// list of 10 skips the second list for that page.
			if((list == null||list.size() < PAGE_SIZE) && otherlist != null){
				productList.addAll(otherlist);
			}
			if(productList.size() < 1){
				if(mEmptyView != null){
					mEmptyView.showEmptyView();
				}
			}
			if (adapter == null) {
				adapter = new ProductAdapter(productList, isEdit, this);
				mFavorityUI.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			mFavorityUI.changeEditStatus(true);
		} else {
			if(mEmptyView != null){
				mEmptyView.showEmptyView();
			}
			mFavorityUI.changeEditStatus(false);
			mFavorityUI.hideFooterDeleteButton();
			// This empty adapter is not stored in adapter. The field is cleared so the next items get
			// a new adapter.
			adapter = null;
			mFavorityUI.setAdapter(new ProductAdapter(null, false, this));
		}
	}

	// 变换checkbox的状态,对调状态
	public void changeCheckBoxStatus(boolean isShow) {
		this.isEdit = isShow;
		if (adapter != null) {
			// Changing edit mode in either direction clears every check mark. With no adapter yet,
			// nothing changes at all.
			adapter.setEditStatus(isEdit);
			int len = productList.size();
			for (int i = 0; i < len; i++) {
				productList.get(i).setChecked(false);
			}
			adapter.changeDataSet(productList);
			adapter.notifyDataSetChanged();
		} else {
			return;
		}
	}

	public void onRefreshFavoriteList() {
		isNewGetList = true;
		currentPage = 1;
		getFavouriteList();
	}

	public void onBackWardPositionVisible() {
		// More pages are fetched only when the server reported hasNext, edit mode is off and no
		// request is running. Otherwise the loading footer is hidden.
		if (hasNext && !isEdit&&!isLoading) {
			getFavouriteList();
		} else {
			showFooterView(false, false);
		}
	}

	// 全部选中
	public void selectAllFavorites() {
		int len = productList.size();
		for (int i = 0; i < len; i++) {
			productList.get(i).setChecked(true);
		}
		adapter.changeDataSet(productList);
		adapter.notifyDataSetChanged();
	}

	// 暂不选
	public void cancelAllFavorites() {
		int len = productList.size();
		for (int i = 0; i < len; i++) {
			productList.get(i).setChecked(false);
		}
		adapter.changeDataSet(productList);
		adapter.notifyDataSetChanged();

	}

	// 删除商品
	public void deleteFavorite() {
		showProgressDialog();
		ArrayList<Product> taobaoDeleteList = new ArrayList<Product>();
		ArrayList<Product> chuChuDeleteList = new ArrayList<Product>();
		int len = productList.size();
		for (int i = 0; i < len; i++) {
			Product product = productList.get(i);
			// A checked product whose chuchu id is empty or "0" goes to the taobao removal.
			// Failing that, a checked product whose taobao id is empty or "0" goes to the other
			// removal. A product with both ids set is sent in neither request.
			if (product.isChecked()
					&& (product.getChuchuId().isEmpty() || "0".equals(product
							.getChuchuId()))) {
				taobaoDeleteList.add(product);
			} else if (product.isChecked()
					&& (product.getTaobaoId().isEmpty() || "0".equals(product
							.getTaobaoId()))) {
				chuChuDeleteList.add(product);
			}
		}
		// With nothing to send, no callback will come, so the dialog is dismissed here. When both
		// requests go out, each reply calls deleteSuccess and dismisses it.
		if (taobaoDeleteList.size() == 0&&chuChuDeleteList.size() == 0) {
			dismissProgressDialog();
		}
		if(taobaoDeleteList.size()>0){
			mFavouriteModle.deleteTaoBaoFavorite(taobaoDeleteList);
		}
		if(chuChuDeleteList.size()>0){
			mFavouriteModle.deleteChuChuFavorite(chuChuDeleteList);
		}
	}

	public void deleteSuccess(ArrayList<Product> deleteList) {
		dismissProgressDialog();
		// A null list, which the model sends on a network error, only closes the dialog and leaves
		// the list as it is.
		if (deleteList != null) {
			mFavorityUI.resetSeleteAllStatu();
			if (deleteList != null) {
				for (Product product : deleteList) {
					// remove(Object) takes out the first element equal to each deleted product.
					productList.remove(product);
				}

				// Once every product is gone, the screen leaves edit mode and reloads from page 1.
				if (productList.size() == 0) {
					isEdit = false;
					mFavorityUI.hideFooterDeleteButton();
					mFavorityUI.changeToNodataStatus();
					adapter.setEditStatus(isEdit);
					currentPage = 1;
					getFavouriteList();
					return;
				}
			}
			// Recounts the checked products still listed so the delete count shown in the UI
			// matches.
			changeDeleteCount();
			adapter.changeDataSet(productList);
			adapter.notifyDataSetChanged();
		}
	}
	public void changeDeleteCount(){
		int deleteCount=0;
		int len  =productList.size();
		for (int i = 0;i<len;i++) {
			if(productList.get(i).isChecked()){
				deleteCount++;
			}
		}
		mFavorityUI.changeDeleteCount(deleteCount);
	}
	public void refreshFavoriteList(String sort) {
		currentPage = 1;
		isNewGetList = true;
		getFavouriteList();
	}
	
	@Override
	public String getDefaultQuery(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("module", "favorite");
		map.put("function", "list");
		return JSON.toJSONString(map);
	}
	
	@Override
	public String getDefaultTemplate(){
		return "MYFAVORITE";
	}

	public void onItemClick(int position) {

		int tipPosition = adapter.getTipViewPosition();

		// Example: with one header row and a tip row at index 3, a click at position 6 gives 5.
		// That is past the tip, so it drops to 4 and product 4 opens. A click on the tip itself
		// (position 4) does nothing.
		int tmpPosition = position - mFavorityUI.getHeadViewCount();
		
		if(tipPosition != tmpPosition) {
			
			if (tipPosition != -1 && tmpPosition > tipPosition) {// tipView存在且点击在tipView下面需要减一
				tmpPosition--;
			}
			
			if (tmpPosition >= 0 && tmpPosition < productList.size()) {
				Product product = productList.get(tmpPosition);
				if (product != null) {
					Bundle extras = new Bundle();
					extras.putString("query", product.getQuery());
					extras.putString("template", product.getTemplate());
					extras.putString("statUrl", product.getStatUrl());
					// Opens the product through its query, template and statUrl, then records a
					// click event.
					TemplateUtils.startTemplate(getActivity(), -1, extras);
					UmengStat.pageProductClick(CalravoApplication.getContext(),"pc_collect_buy");
				}
			}
		}
	}
	/**
	 * Combines the stored ad key with the current list and the visible range for page-view
	 * statistics.
	 */
	public String getCalravoStatPvInfo(int nFirstVisiblePosition,int visibleItemCount){
		return CalravoStatPvHelper.genListPvInfo(getKey(),productList, nFirstVisiblePosition, visibleItemCount);
	}
}
