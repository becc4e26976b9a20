/*
 * Holds the list setup for one front page, bound through setDelegate to a context, list UI and
 * presenter, which must happen before any on… callback because those callbacks use all three.
 * Product lists go through getProductListAdatper into updateListAdapter, which installs the first
 * adapter and its data on the list UI and on later calls only notifies it. Banners are shown by
 * placing a BannerFragment into a container, by default inside a freshly inflated list header.
 * Subclasses supply the response class and may change the container, adapter, query, template,
 * flags and saved state. The class also keeps per-tab page-view event names and a click event list
 * for Umeng statistics.
 */
package com.calravo.purchase.frontpage.viewoptions;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.BrandListAdapter;
import com.calravo.purchase.app.adapter.ProductAdapter;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.IBaseParams;
import com.calravo.purchase.app.model.IResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.banner.BannerFragment;
import com.calravo.purchase.frontpage.FrontListPresenter;

import java.util.ArrayList;

public abstract class ViewOptions {
    
    protected static String TAG = "Front[ViewOptions]";
    
    protected FrontListPresenter.FrontListUI mListUi;
    protected FrontListPresenter mPresenter;
    protected Context mContext;
    /**
     * Set only by the first accepted updateListAdapter call, so it stays null until a non-empty
     * list with an adapter arrives.
     */
    private ArrayList<IBaseParams> mListData;

    /**
     * First non-null adapter accepted by updateListAdapter; adapters passed later are dropped, and
     * only this one is notified.
     */
    private BaseAdapter mListAdapter;
    /**
     * Page-view event names indexed by tab id, in the order addUmengStatPvEvent was called.
     */
    private ArrayList<String> mUmengStatPvEventList = new ArrayList<String>();
    private ArrayList<String> mUmengStatClickEventList;
    private static final int DEFAULT_DIVIDER_HEIGHT = 1;
    /**
     * Read only when the first adapter is installed, so setDividerHeight must be called before
     * that to have an effect here.
     */
    private int mDividerHeight = DEFAULT_DIVIDER_HEIGHT;
    
    private boolean mUseLastPage = false;
    
    public abstract Class<? extends IResponse> getResponseClazz();
    
    public void setDelegate(Context context, FrontListPresenter.FrontListUI listUi, FrontListPresenter presenter){
        mContext = context;
        mListUi = listUi;
        mPresenter = presenter;
    }
    
    public void onExtraView(IResponse response){
    
    }
    
    /**
     * Does nothing when the list UI has no fragment manager; otherwise replaces whatever is in the
     * banner container with a new BannerFragment, and commitAllowingStateLoss lets the replace go
     * through even after the host has saved its state.
     */
    public void onBannerList(ArrayList<Banner> banners){
        if(mListUi.getListFragmentManager() != null){
            FragmentManager manager = mListUi.getListFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            BannerFragment bannerFragment = new BannerFragment();
            bannerFragment.setBannerList(banners, mPresenter);
            ft.replace(getBannerContainerId(), bannerFragment);
            ft.commitAllowingStateLoss();
        }
    }
    
    /**
     * Inflates header_brand against the list view without attaching it, installs it as the list
     * header through the presenter's UI, and returns the banner slot inside it; each call makes
     * and installs a new header.
     */
    protected int getBannerContainerId() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mHeaderView = mInflater.inflate(R.layout.header_brand, mListUi.getListView(), false);
        mPresenter.getUi().setHeaderView(mHeaderView);
        DebugLog.d(TAG, "[getBannerContainerId]Create Default Banner!");
        return R.id.bannerHeaderHome;
    }

    public void onTabList(ArrayList<Banner> tabs){    
    }

    public void onEventList(ArrayList<Banner> events){    
    }

    public final void onBrandList(ArrayList<Brand> brands){
    }

    private BaseAdapter getBrandListAdatper(ArrayList<Brand> brands) {
        return new BrandListAdapter(mContext, brands);
    }

    /**
     * Final, so subclasses change the adapter through getProductListAdatper rather than this entry
     * point.
     */
    public final void onProductList(ArrayList<Product> products){
        updateListAdapter(getProductListAdatper(products), products);
    }

    protected BaseAdapter getProductListAdatper(ArrayList<Product> products) {
        return new ProductAdapter(mContext, products);
    }
    
    /**
     * Ignores a null adapter or an empty list. On later calls the new adapter and list are
     * discarded and the first adapter is only told to redraw, so new rows appear only if they were
     * put into the list that adapter already holds.
     */
    protected <T extends IBaseParams> void updateListAdapter(BaseAdapter adapter, ArrayList<T> arrayList){
        if(null == adapter || CalravoUtils.isListEmpty(arrayList)){
            return;
        }

        if(null == mListAdapter){
            mListAdapter = adapter;
            mListUi.setListAdapter(mListAdapter, getDividerHeight());
            // The cast through a raw ArrayList is needed because ArrayList<T> is not assignable to
            // ArrayList<IBaseParams>; the stored reference is the same list object.
            mListData = (ArrayList<IBaseParams>) (ArrayList) arrayList;
        } else {
            mListAdapter.notifyDataSetChanged();
        }
    }
    
    public ArrayList<IBaseParams> getListData(){
        return mListData;
    }
    
    public String getDefaultQuery() {
        return "";
    }
    
    public String getDefaultTemplate() {
        return "";
    }
    
    protected FrontListPresenter getPresenter(){
        return mPresenter;
    }
    
    protected FrontListPresenter.FrontListUI getListUi(){
        return mListUi;
    }
    
    protected Context getContext(){
        return mContext;
    }
    
    public boolean enablePullDownRefresh(){
        return true;
    }
    
    public boolean enableLastPageHint(){
        return true;
    }
    
    protected int getDividerHeight(){
        return mDividerHeight;
    }
    
    protected void setDividerHeight(int dividerHeight){
        mDividerHeight = dividerHeight;
    }
    
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
    
    public boolean useLastPage(){
        return mUseLastPage;
    }
    
    public void setUseLastPage(boolean show){
        mUseLastPage = show;
    }
    
    public void setUmengStatClickEventList(ArrayList<String> umengStatClickEventList) {
        mUmengStatClickEventList = umengStatClickEventList;
    }
    
    /**
     * The data argument is not read; every item gets the same list, which is null until
     * setUmengStatClickEventList is called.
     */
    public ArrayList<String> getUmengStatClickEventList(IBaseParams data){
        return mUmengStatClickEventList;
    }
    
    public void addUmengStatPvEvent(String event){
        mUmengStatPvEventList.add(event);
    }
    
    /**
     * Returns null for an empty list or a tabId at or beyond its size, and the first entry for a
     * negative tabId; with three names, tabId -1 gives name 0, tabId 2 gives name 2 and tabId 3
     * gives null.
     */
    public String getUmengStatPvEvent(int tabId){
        String pvEvent = null;
        if(CalravoUtils.isListEmpty(mUmengStatPvEventList)){
            return pvEvent;
        }
        
        DebugLog.i(TAG, "[getUmengStatPvEvent]tabId-->" + tabId + "; Size-->" + mUmengStatPvEventList.size());
        if(tabId < 0){
            pvEvent = mUmengStatPvEventList.get(0);
        } else {
            if(tabId < mUmengStatPvEventList.size()){
                pvEvent  = mUmengStatPvEventList.get(tabId);
            }
        }
        
        return pvEvent;
    }
}
