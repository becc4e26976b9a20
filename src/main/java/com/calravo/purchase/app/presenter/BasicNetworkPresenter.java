/*
 * Base presenter that sends a POST request, routes the result back to subclasses, and manages a
 * lazily built footer for list paging. execute records the request URL, calls onPreExecute and
 * registers this object as both listener and error listener. A response goes to onSuccess; an
 * error first passes through switchHostWhenServerError and then reaches onFailure. The footer
 * methods share the mFooter fields: inflateViewIfNull builds them once and attaches them to the
 * UI's list view, and the text setters store their value so it is applied whenever the footer is
 * built.
 */
package com.calravo.purchase.app.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.builder.PostBuilder;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.APP;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.Http;

import java.net.URL;

/**
 * 网络请求相关
 *
 * @param <U> UI类型
 * @param <T> 解析类型
 */

public abstract class BasicNetworkPresenter<U extends BaseUI, T> extends BasicPresenter<U> implements Response.Listener<T>, Response.ErrorListener {

    public BasicNetworkPresenter(boolean isFragment) {
        super(isFragment);
    }

    // 当前请求的URL
    protected String mCurrentURL = "";
    // 底部刷新View
    private View mFooterView = null;
    /**
     * 底部刷新，加载View
     */
    private View mFooterLoadingView = null;
    /**
     * 底部刷新，加载View——ImageView
     */
    private ImageView mFooterLoadingImageView = null;
    /**
     * 底部刷新，加载View——text
     */
    private TextView mFooterLoadingTextView = null;
    /**
     * 底部刷新，最后页View——text
     */
    private TextView mFooterLastPageView = null;
    /**
     * 最后页view自定义文字
     */
    private String mLastPageString = null;
    /**
     * 加载自定义文字
     */
    private String mLoadingString = null;

    /**
     * HTTP POST请求
     *
     * @param url             请求地址
     * @param parmaString     请求参数
     * @param targetClassType 解析类型
     */
    public void execute(String url, String parmaString, Class<T> targetClassType) {
        // An empty URL, an empty body or a missing target class drops the call silently:
        // onPreExecute is not run and no listener is ever called.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(parmaString) || targetClassType == null) {
            return;
        }
        onPreExecute();
        DebugLog.i("Http", getClass().getName() + ":::请求URL:\n" + url + "&" + parmaString);
        // Only the latest URL is kept. switchHostWhenServerError reads it when an error arrives,
        // so it reflects the most recent execute call.
        this.mCurrentURL = url;
        // The body is sent as given. The host header is added from the URL, and the FastJson
        // parser turns the response into targetClassType.
        PostBuilder builder = NetWork.netWork().post(url).withBody(parmaString);
        // 添加Header 包括HOST参数
        Http.addHeaderOfHost(url, builder).withTargetClass(targetClassType).withResponseParser(new FastJsonNetworkResponseParser()).withListener(this)
                .withErrorListener(this).execute();

    }

    @Override
    public final void onResponse(T response) {
        onSuccess(response);
    }

    @Override
    public final void onErrorResponse(NetWorkError error) {
        // The host check runs before onFailure, so by the time a subclass sees the error, any host
        // switch has already been made.
        switchHostWhenServerError(error);
        onFailure(error);
    }

    // 开始请求之前
    protected abstract void onPreExecute();

    /**
     * 根据错误类型判断是否更改Host
     */
    public void switchHostWhenServerError(NetWorkError error) {

        // With no connection, or with a null error, the host stays as it is. Only a connected
        // device that gets a ParseError or ServerError can trigger a switch.
        if (!NetworkUtils.isConnected(APP.getInstance().getContext()) || error == null) {
            return;
        }

        if (error instanceof ParseError || error instanceof ServerError) {
            try {
                URL url = new URL(mCurrentURL);
                // The switch happens only when the failing URL's host equals URL.HOST; a request
                // already on another host leaves it alone. If no request has been made,
                // mCurrentURL is empty, so new URL throws MalformedURLException and the catch just
                // logs it.
                if (com.calravo.purchase.app.http.URL.HOST.equals(url.getHost())) {// 判断是否为主域名,如果是，切换HOST
                    com.calravo.purchase.app.http.URL.switchHost();
                }

            } catch (Exception e) {
                DebugLog.e(String.valueOf(e.getMessage()));
            }
        }
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(NetWorkError error);

    // *************************************底部加载***************************************

    /**
     * 显示底部刷新内容
     *
     * @param showLoading 底部Loading
     * @param showLast    底部已出现最底部文字
     */
    public void showFooterView(boolean showLoading, boolean showLast) {
        // Without a UI, list view or activity, nothing is built or changed.
        if (getUi() == null || getUi().getListView() == null || getActivity() == null) {
            return;
        }
        inflateViewIfNull();

        if (mFooterView == null || mFooterLoadingView == null || mFooterLoadingImageView == null || mFooterLoadingTextView == null
                || mFooterLastPageView == null) {
            return;
        }
        // Both parts are hidden first, so the two flags fully decide the state. false,false hides
        // both and true,true shows both, and the loading animation restarts on each call with
        // showLoading true.
        mFooterLoadingView.setVisibility(View.GONE);
        mFooterLastPageView.setVisibility(View.GONE);

        // 底部LoadingView
        if (showLoading) {
            // 底部刷新出现状态
            mFooterLoadingView.setVisibility(View.VISIBLE);
            // 底部加载动画
            if (mFooterLoadingImageView != null && getActivity() != null) {
                Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_progress_anim);
                mFooterLoadingImageView.startAnimation(a);

            }
        }

        // 底部已刷到最后一页状态
        if (showLast) {
            mFooterLastPageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflate新的底部布局
     */
    private void inflateViewIfNull() {
        // 判断是否需要重新new出新的底部view
        if (getUi() == null || getUi().getListView() == null || getActivity() == null || mFooterView != null) {
            // Once the footer exists this returns at once, so it is inflated and added to the list
            // only one time.
            return;
        }

        // Inflating with the list view as parent but attachToRoot false gives the footer the
        // list's layout params without adding it. addFooterView below does the attaching.
        LayoutInflater inflater = (LayoutInflater) APP.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 底部刷新View
        mFooterView = inflater.inflate(R.layout.footer_public, getUi().getListView(), false);

        mFooterLoadingView = mFooterView.findViewById(R.id.footerLoadingView);

        mFooterLoadingImageView = (ImageView) mFooterView.findViewById(R.id.footerLoadingImageView);

        mFooterLoadingTextView = (TextView) mFooterView.findViewById(R.id.footerLoadingTextView);

        mFooterLastPageView = (TextView) mFooterView.findViewById(R.id.footerLastPageView);

        // Texts set before the footer existed are applied here, which is why the setters keep them
        // in fields.
        if (mLoadingString != null) {
            mFooterLoadingTextView.setText(mLoadingString);
        }

        if (mLastPageString != null) {
            mFooterLastPageView.setText(mLastPageString);
        }
        // listview增加底部view
        getUi().getListView().addFooterView(mFooterView);
    }

    /**
     * 自定义设置显示Loading文字
     *
     * @param loadingText
     */
    public void setLoadingText(String loadingText) {
        // Storing the text first keeps it for a later inflation. If the UI is not ready yet, the
        // view stays null and only the field is set.
        this.mLoadingString = loadingText;

        if (mFooterLoadingTextView == null) {
            inflateViewIfNull();
        }

        if (mFooterLoadingTextView != null) {
            mFooterLoadingTextView.setText(loadingText);
        }
    }

    /**
     * 自定义设置显示最后的文字
     *
     * @param resId
     */
    public void setLastPageText(int resId) {
        // Resolves the resource through the application context, then follows the String overload.
        String strLastPageText = APP.getInstance().getContext().getString(resId);
        setLastPageText(strLastPageText);
    }

    /**
     * 自定义设置显示最后的文字
     *
     * @param lastPageText
     */
    public void setLastPageText(String lastPageText) {
        this.mLastPageString = lastPageText;

        if (mFooterLastPageView == null) {
            inflateViewIfNull();
        }

        if (mFooterLastPageView != null) {
            mFooterLastPageView.setText(lastPageText);
        }
    }

}
