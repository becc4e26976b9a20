/*
 * Runs a keyword search against the API and shows the products found, a loading view or an error
 * view through the ISearchResultUI it presents to. search builds the request and hands it to
 * execute, and the hooks onPreExecute, onSuccess and onFailure switch the list between loading,
 * results and error. mProducts holds the last result list, and onItemClick indexes into it, so a
 * tapped position refers to the adapter built from that same list.
 */
package com.calravo.purchase.search;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.TemplateData;
import com.calravo.purchase.app.model.TemplateResponse;
import com.calravo.purchase.app.presenter.BasicNetworkPresenter;
import com.calravo.purchase.app.template.TemplateUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The products found for a keyword, shown through SearchResultAdapter; a tap opens the product's
 * template.
 */
public class SearchResultPresenter extends BasicNetworkPresenter<ISearchResultUI, SearchResultPresenter.Response> {

    /**
     * Replaced wholesale on each success and never set to null: a response without a product list
     * gives a new empty list.
     */
    private ArrayList<Product> mProducts = new ArrayList<Product>();

    public SearchResultPresenter() {
        super(false);
    }

    public void search(String keyword) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("module", "search");
        map.put("function", "list");
        // The module and function go in as one JSON object built from the map, and the keyword is
        // the last argument.
        execute(URL.API, Params.getSearchRequstParams(JSON.toJSONString(map), "0", 1, keyword), Response.class);
    }

    @Override
    protected void onPreExecute() {
        mEmptyView.showLoading();
        // Clearing the adapter first removes the previous results, so only the loading empty view
        // shows while the search runs.
        getUi().setAdapter(null);
        getUi().setEmptyView(mEmptyView);
    }

    @Override
    public void onSuccess(Response response) {
        // A missing data block and a missing product list both fall back to an empty list, which
        // leaves the empty view showing instead of rows.
        mProducts = response.hasData() && response.getData().hasProductList()
                ? response.getData().getProductList() : new ArrayList<Product>();
        mEmptyView.showEmptyView();
        getUi().setAdapter(new SearchResultAdapter(getActivity(), mProducts));
    }

    @Override
    public void onFailure(NetWorkError error) {
        // The error view is shown first; the shared handler then deals with the error itself.
        mEmptyView.showErrorView();
        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
    }

    public void onItemClick(int position) {
        // The position indexes mProducts, which matches the adapter's rows because both come from
        // the same list.
        Product product = mProducts.get(position);
        Bundle extras = new Bundle();
        extras.putString("query", product.getQuery());
        extras.putString("template", product.getTemplate());
        extras.putString("statUrl", product.getStatUrl());
        TemplateUtils.startTemplate(getActivity(), -1, extras);
    }

    /**
     * An empty subclass gives execute a concrete class to parse the reply into.
     */
    public static class Response extends TemplateResponse<TemplateData> {
    }
}
