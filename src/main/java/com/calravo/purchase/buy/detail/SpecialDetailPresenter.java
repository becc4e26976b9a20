/*
 * Drives a paged detail list whose responses arrive as BuyDetailResponse. request() decides
 * whether to fire from the paging state held here (page, isEnd, mState) and sends the base query
 * plus the page number. onSuccess and onFailure clear the footer and progress dialog and hand the
 * result to the SpecialDetailUi. onSuccess then switches the empty view according to how many data
 * rows the list holds. An optional image-and-text header can be built from a Product and read back
 * later through getHeaderView().
 */
package com.calravo.purchase.buy.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.model.BuyDetailResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.buy.module.ZdmModulePresenter;
import com.calravo.purchase.statistic.umengstat.UmengStat;

public class SpecialDetailPresenter extends BasicTemplatePresenter<SpecialDetailPresenter.SpecialDetailUi,BuyDetailResponse>{

	public interface SpecialDetailUi extends BaseUI{ 
		public void onRequestFailed(NetWorkError error);
		public void onRequestSuccess(BuyDetailResponse data);
		public void addHeader();
	}
	/**
	 * Stays null until addImageAndTextHeader runs; each later call replaces it with a freshly
	 * inflated view.
	 */
	private View headerView;
	private SpecialDetailUi ui;
	/** 默认页数为1 */
	private int page = 1;
	private int currentPage = 1;
	/**
	 * Starts false, so request() sends nothing for a page above 1 until setEnd(true) is called,
	 * while page 1 passes that check regardless.
	 */
	private boolean isEnd = false;
	/** 初始化状态为加载完毕 */
	private ZdmModulePresenter.State mState = ZdmModulePresenter.State.LOADING_COMPLETED;
	/**
	 * The constructor call super class constructor.
	 * 
	 * @param ui
	 *            the ui
	 */
	public SpecialDetailPresenter(SpecialDetailUi ui) {
		super(true);
		this.ui = ui;
		init();
	}
	
	private void init(){
		//底部刷新
		this.setLastPageText(R.string.footer_zdm);
	}
	/**
	 * 请求参数
	 */
	protected String getRequestParams() {
		DebugLog.i("query--", "zdm_detail:"+getQuery());
		// The page sent is the page field, not currentPage; the query comes from the base
		// presenter's getQuery().
		return Params.getRequestParams(getQuery(), getPage());
	}
	
	/**
	 * 获取头部
	 * @return
	 */
	public View getHeaderView() {
		return headerView;
	}

	/**
	 * 头部信息
	 * @param headerInfo
	 * @return
	 */
	public View addImageAndTextHeader(Product headerInfo) {
	    // Inflated with a null parent, so the caller must attach the returned view itself, for
	    // example as a list header.
	    headerView = LayoutInflater.from(getActivity())
	            .inflate(R.layout.zdm_inner_header, null, false);
	    ImageView headerImg = (ImageView) headerView.findViewById(R.id.zdm_inner_header_image);
	    TextView headerDes = (TextView) headerView.findViewById(R.id.zdm_inner_header_des);
	    // A null or empty description leaves the text view as the layout defines it.
	    if (!TextUtils.isEmpty(headerInfo.getDescription())) {
	    	headerDes.setText(headerInfo.getDescription());
		}
	    CalravoImageLoader.getInstance().display(headerImg, headerInfo.getImgUrl(), R.drawable.loading_banner, 0, 1, 0.416666666667f);
	    return headerView;
	}
	
	/**
	 * 获取当前页面
	 * @return
	 */
	public int getPage() {
		return page;
	}
	/**
	 * 页面增加
	 * @return
	 */
	public int incresePage() {
		page ++;
		return page;
	}
	/**
	 * 设置页面
	 */
	public void setPage(int page) {
		this.page = page;
	}
	/**
	 * 获取当前请求的是那一页
	 * @return
	 */
	public int getCurrentPage() {
		return currentPage;
	}
	/**
	 * 设置请求的目的页面
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	/**
	 * 返回当前的加载状态
	 * @return
	 */
	public ZdmModulePresenter.State getmState() {
		return mState;
	}
	/**
	 * 设置加载状态,默认为加载完毕
	 * @param mState
	 */
	public void setmState(ZdmModulePresenter.State mState) {
		this.mState = mState;
	}
	/**
	 * 获取是否为最后一页
	 * @return
	 */
	public boolean isEnd() {
		return isEnd;
	}
	/**
	 * 根据网络请求返回的信息来判断是否为最后一页
	 * @param isEnd
	 */
	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}
	
	public void request() {
		// 如果不是最后一页,则不请求数据
		if(getmState() != ZdmModulePresenter.State.LOADING_ON){
			// Fires only when isEnd() is true or the page is 1; for example, page 3 with isEnd
			// false returns without any request.
			if(isEnd() || getPage() == 1){
	    		// 请求服务器
	    		setmState(ZdmModulePresenter.State.LOADING_ON);
	    		// 底部触发加载中
		    	showFooterView(true, false);
		        // On page 1 the footer just shown is hidden again, and the progress dialog appears
		        // only when the list has no data rows, so a reload over existing rows does not
		        // block the screen.
		        if(getPage() == 1){
			    	showFooterView(false, false);
			    	//是否空数据
	    		    if(isDataSizeZero()){
			    		showProgressDialog();
			    	} 
	    		}else{
		    		// 底部触发加载中
			    	showFooterView(true, false);
	    		}
		        execute(URL.API, getRequestParams(), BuyDetailResponse.class); 
	    	}
		}
	}
	@Override
	protected void onPreExecute() {
	}
	@Override
	public void onSuccess(BuyDetailResponse data) {
		showFooterView(false, false);
		dismissProgressDialog();
		// The UI receives the data first, even when it is null, so the row count checked below
		// reflects whatever the UI has just applied.
		ui.onRequestSuccess(data);
		// Treated as empty when the response or its data is null or no data rows remain; the empty
		// view is then shown and the analytics event "kong" is logged.
		if(data==null|| data.getData()==null||isDataSizeZero()){
			if(mEmptyView!=null){
				mEmptyView.showEmptyView();
			}
			UmengStat.onEvent(CalravoApplication.getContext(), "kong");
			return;
		}else{
			if(mEmptyView!=null){
				mEmptyView.showContent();
			}
		}
		
	}
	
	private boolean isDataSizeZero(){
		// Data rows are the adapter total minus header and footer views: a count of 3 with 1
		// header and 1 footer leaves 1 (false), while a count of 2 leaves 0 (true). It needs a
		// non-null list view and adapter.
		return ui.getListView().getAdapter().getCount() - ui.getListView().getHeaderViewsCount()
				- ui.getListView().getFooterViewsCount() == 0 ;
	}
	
	@Override
	public void onFailure(NetWorkError err) {
		showFooterView(false, false);
		dismissProgressDialog();
		ui.onRequestFailed(err);
	}
	
	@Override
	public String getDefaultQuery() {
		return "";
	}
	
	@Override
	public String getDefaultTemplate() {
		return "";
	}
	@Override
	public void onRefreshButtonClick(View v) {
		super.onRefreshButtonClick(v);
	    // Page 1 passes request()'s isEnd check, so a refresh reloads from the start unless a load
	    // is still flagged LOADING_ON.
	    setPage(1);
	    request();
	}
	
}
