/*
 * Adds a template, a query and a key on top of the network presenter; subclasses provide the
 * defaults for the first two.
 */
package com.calravo.purchase.app.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.calravo.core.ui.BaseUI;

/**
 * 模板Presenter基类
 *
 * @param <U> UI类
 * @param <T> 解析类
 */
public abstract class BasicTemplatePresenter<U extends BaseUI, T> extends BasicNetworkPresenter<U, T> {

    public BasicTemplatePresenter(boolean isFragment) {
        super(isFragment);
    }

    // 查询条件
    protected String mQuery;
    // 模板
    protected String mTemplate;

    /**
     * 推广key
     */
    private String mKey = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved values are used only when an activity exists and a saved state was passed. An
        // empty or missing saved value falls back to the subclass default, so neither field ends
        // up empty unless the default is.
        if (getActivity() != null && savedInstanceState != null) {
            this.mTemplate = savedInstanceState.getString("template");
            this.mQuery = savedInstanceState.getString("query");

            if (TextUtils.isEmpty(mTemplate)) {
                this.mTemplate = getDefaultTemplate();
            }

            if (TextUtils.isEmpty(mQuery)) {
                this.mQuery = getDefaultQuery();
            }

        } else {
            // 取得模板
            this.mTemplate = getDefaultTemplate();
            // 取得Query
            this.mQuery = getDefaultQuery();
        }
    }

    public String getTemplate() {
        return mTemplate;
    }

    public String getQuery() {
        return mQuery;
    }

    public abstract String getDefaultTemplate();

    public abstract String getDefaultQuery();

    /**
     * mKey is not saved or restored in onCreate; it stays null until setKey is called.
     */
    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

}
