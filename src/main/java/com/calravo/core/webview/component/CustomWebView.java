package com.calravo.core.webview.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/** The app's WebView: JavaScript on, raw loading and pause/resume for pages kept in a stack. */
public class CustomWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context) {
        super(context);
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
