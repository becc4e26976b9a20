/*
 * Fetches a paged list whose responses arrive as BuyResponse, using a fixed default query and
 * template. request() first returns any empty view to content. If no load is marked LOADING_ON and
 * either isEnd is true or the page is 1, it marks the load, sets the footer or progress dialog,
 * and sends the query plus page number. onSuccess and onFailure clear the footer and dialog and
 * forward the result to the TwoCulumnUI. onSuccess then shows the empty view when no data rows
 * remain.
 */
package com.calravo.purchase.buy.picked;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.buy.module.ZdmModulePresenter;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import java.util.HashMap;

public class TwoCulumnPresenter extends BasicTemplatePresenter<TwoCulumnPresenter.TwoCulumnUI,BuyResponse>{

	public interface TwoCulumnUI extends BaseUI{
		void onRequestSuccess(BuyResponse response);

		void onRequestFailed(NetWorkError err);
	}
	private TwoCulumnUI ui;
	/** 默认页数为1 */
	private int page = 1;
	private int currentPage = 1;
	/**
	 * Starts true, so the first request passes the gate on any page number, not only page 1.
	 */
	private boolean isEnd = true;
	/** 初始化状态为加载完毕 */
	private  ZdmModulePresenter.State mState = ZdmModulePresenter.State.LOADING_COMPLETED;
	/**
	 * The constructor call super class constructor.
	 * 
	 * @param ui
	 *            the ui
	 */
	public TwoCulumnPresenter(TwoCulumnUI ui) {
		super(true);
		this.ui = ui;
		init();
	}
	
	private void init(){
		// 设置最后一页的提示文字
		this.setLastPageText(R.string.footer_zdm);
	}
	/**
	 * 请求参数
	 */
	protected String getRequestParams() {
		DebugLog.i("query--", "zdm_two:"+getQuery());
		return Params.getRequestParams(getQuery(), getPage());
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
	 * @param loadingCompleted
	 */
	public void setmState(ZdmModulePresenter.State loadingCompleted) {
		this.mState = loadingCompleted;
	}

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
		// Runs before any check, so the empty view is hidden even when nothing is sent below.
		if(mEmptyView != null){
    		mEmptyView.showContent();
    	}
    	if(getmState() != ZdmModulePresenter.State.LOADING_ON){
			// Sends only on page 1 or when isEnd is true; with isEnd false and page 2 the method
			// just returns.
			if(isEnd() || getPage() == 1){
	    		// 请求服务器
	    		setmState(ZdmModulePresenter.State.LOADING_ON);
	    		// 底部触发加载中
		    	showFooterView(true, false);
		        if(getPage() == 1){
			    	showFooterView(false, false);
		    		// The blocking progress dialog appears only on page 1 and only when the list
		    		// has no data rows yet.
		    		if(isDataSizeZero()){
		    			showProgressDialog();
		    		}
	    		}else{
		    		// 底部触发加载中
			    	showFooterView(true, false);
	    		}
		        execute(URL.API, getRequestParams(), BuyResponse.class); 
	    	}
		}
	}
	
	@Override
	protected void onPreExecute() {
	}
	
	@Override
	public void onRefreshButtonClick(View v) {
		super.onRefreshButtonClick(v);
	    setPage(1);
	    request();
	}
	
	@Override
	public void onSuccess(BuyResponse response) {
		showFooterView(false, false);
		dismissProgressDialog();
		// The UI gets the response before the emptiness check, so rows it adds are counted by
		// isDataSizeZero.
		ui.onRequestSuccess(response);
		// A null response, null data or zero data rows shows the empty view and logs the "kong"
		// analytics event.
		if(response==null|| response.getData()==null||isDataSizeZero()){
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
		// Adapter count minus header and footer views; for example, 1 header plus 1 footer with a
		// count of 2 gives 0, which means empty.
		return ui.getListView().getAdapter().getCount() - ui.getListView().getHeaderViewsCount()
				- ui.getListView().getFooterViewsCount() ==0 ;
	}
	
	@Override
	public void onFailure(NetWorkError err) {
				showFooterView(false, false);
				dismissProgressDialog();
				ui.onRequestFailed(err);
	}
	
	
	/**
	 * Serialises {"module":"zdm","function":"picked"} with fastjson; getDefaultQuery returns this
	 * string.
	 */
	public String getReQuestQuery(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("module", "zdm");
		map.put("function", "picked");
		return JSON.toJSONString(map);
	}
	
	@Override
	public String getDefaultQuery() {
		return getReQuestQuery();
	}
	
	@Override
	public String getDefaultTemplate() {
		return "ZDMPICKEDLIST1";
	}
	
	
}
