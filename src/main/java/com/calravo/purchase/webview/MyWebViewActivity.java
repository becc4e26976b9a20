/*
 * Hosts CustomWebView pages in a ViewFlipper, keeping mWebViews in step with the flipper's
 * children so the displayed child index picks the current page. Loading, the back key, downloads,
 * full-screen views and link handling go to MyWebViewPresenter. The start page comes from a
 * WebViewParams extra or else from a template's query and textTitle extras. Results for page
 * scripts arrive as JSParams events on the default EventBus, registered for the activity's
 * lifetime, and are run as javascript calls; pause, resume and destroy are passed on to the pages.
 */
package com.calravo.purchase.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.webview.component.CustomWebView;
import com.calravo.purchase.R;
import com.calravo.purchase.webview.component.WebViewParams;
import com.calravo.purchase.webview.presenter.MyWebViewPresenter;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The shop's web screen: a stack of pages (a page opening a new window adds one) driven by
 * MyWebViewPresenter. Pages reach the app through the "calravo" script object.
 */
public class MyWebViewActivity extends BaseCoreActivity {

    /** The page opened: extra "params" (WebViewParams), or a template's query and textTitle. */
    public static final String KEY_PARAMS = "params";
    /** True: the page is loaded fresh, not from the cache. */
    public static final String KEY_REFRESH = "needRefreshOnCreate";

    /**
     * Its children and mWebViews are added together in addPage, so child i is mWebViews.get(i);
     * changing one without the other breaks getCurrentWebView.
     */
    private ViewFlipper mViewFlipper;
    private final List<CustomWebView> mWebViews = new ArrayList<>();
    private TextView mTitle;
    private ProgressBar mProgress;
    private MyWebViewPresenter mPresenter;
    /**
     * Read before the first addPage and applied to every page added later, new windows included.
     */
    private boolean mNoCache;

    public static void start(Context context, String url, String title, boolean needRefreshOnCreate) {
        WebViewParams params = new WebViewParams();
        params.setUrl(url);
        params.setTitle(title);
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        intent.putExtra(KEY_REFRESH, needRefreshOnCreate);
        // Starting from a context that is not an activity, such as the application, needs a new
        // task or startActivity refuses.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        mViewFlipper = (ViewFlipper) findViewById(R.id.web_flipper);
        mTitle = (TextView) findViewById(R.id.web_title);
        mProgress = (ProgressBar) findViewById(R.id.web_progress);
        mPresenter = new MyWebViewPresenter(this);
        // Registered before any page loads so JSParams results posted from then on reach
        // onEventMainThread; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        WebViewParams params = (WebViewParams) getIntent().getSerializableExtra(KEY_PARAMS);
        // The serializable extra wins when both kinds of extras are present.
        if (params == null && getIntent().getStringExtra("query") != null) {
            // Opened by the template WEB: the query is the address.
            params = new WebViewParams();
            params.setUrl(getIntent().getStringExtra("query"));
            params.setTitle(getIntent().getStringExtra("textTitle"));
        }
        mNoCache = getIntent().getBooleanExtra(KEY_REFRESH, false);
        // A page is added even when no address was given, so getCurrentWebView has a page to
        // return in onPause and onResume.
        addPage();
        if (params != null) {
            // This title lasts only until the page reports its own through onReceivedTitle.
            mTitle.setText(params.getTitle());
            mPresenter.loadUrl(params.getUrl());
        }
    }

    /** A new page on top of the stack. */
    private CustomWebView addPage() {
        CustomWebView page = new CustomWebView(this);
        // Needed for onCreateWindow below to be called when a page opens a new window.
        page.getSettings().setSupportMultipleWindows(true);
        if (mNoCache) {
            page.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        page.addJavascriptInterface(new Bridge(), "calravo");
        page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the address itself; false lets it
                // load in this page.
                return mPresenter.isExternalApplicationUrl(url);
            }
        });
        page.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                // The bar shows for any value below 100 and hides at 100, e.g. 35 shows it and 100
                // hides it.
                mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Whichever page reports a title last sets the header.
                mTitle.setText(title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                mPresenter.onShowCustomView(view, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, callback);
            }

            @Override
            public void onHideCustomView() {
                mPresenter.onHideCustomView();
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The page that asked is paused, the new page is handed back through the
                // transport, and sendToTarget completes the request; returning true tells the
                // WebView a window was created.
                getCurrentWebView().doOnPause();
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(addPage());
                resultMsg.sendToTarget();
                return true;
            }
        });
        page.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                mPresenter.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
        // List, flipper and displayed index change together, so the new page becomes the current
        // one.
        mWebViews.add(page);
        mViewFlipper.addView(page);
        mViewFlipper.setDisplayedChild(mViewFlipper.getChildCount() - 1);
        return page;
    }

    /** What pages may call. */
    private class Bridge {
        @JavascriptInterface
        public void syncLogin(final String token) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPresenter.loginByToken(token);
                }
            });
        }
    }

    /** A result for the page's script: calls its function named by the method with the params. */
    public void onEventMainThread(JSParams js) {
        // For method cb the call is javascript:cb(...) with the JSON of the whole object, method,
        // code and value, as its one argument.
        mPresenter.loadRawUrl("javascript:" + js.getMethod() + "(" + JSON.toJSONString(js) + ")", true);
    }

    public ViewFlipper getViewFlipper() {
        return mViewFlipper;
    }

    public List<CustomWebView> getWebViews() {
        return mWebViews;
    }

    public CustomWebView getCurrentWebView() {
        // The displayed child index doubles as the list index, which holds only while addPage
        // keeps the two in step.
        return mWebViews.get(mViewFlipper.getDisplayedChild());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter sees the back key first; only when it returns false does the activity's
        // default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPresenter.onKeyBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Only the displayed page is paused here; lower pages were paused when a new window
        // covered them in onCreateWindow.
        getCurrentWebView().doOnPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCurrentWebView().doOnResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the pages are destroyed, so no JSParams event is run on them
        // afterwards.
        EventBus.getDefault().unregister(this);
        for (CustomWebView page : mWebViews) {
            // Every page in the list is destroyed, not only the displayed one.
            page.destroy();
        }
        super.onDestroy();
    }
}
