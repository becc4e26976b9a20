package com.calravo.core.webview.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The app's WebView: JavaScript on, raw loading and pause/resume for pages kept in a stack. */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** Loads url as given, e.g. "javascript:..." on systems without evaluateJavascript. */
    public void loadRawUrl(String url) {
        super.loadUrl(url);
    }

    /** Pauses this page (media, animations) when it is hidden. */
    public void doOnPause() {
        onPause();
    }

    /** Resumes this page when it is shown again. */
    public void doOnResume() {
        onResume();
    }
}
