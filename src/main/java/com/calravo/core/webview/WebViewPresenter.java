package com.calravo.core.webview;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.calravo.core.webview.component.CustomWebView;

/** What a web screen's view, web client and chrome client ask of its presenter. */
public interface WebViewPresenter {
    /** True when the back key was used up (e.g. leaving fullscreen video). */
    boolean onKeyBack();

    void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    void loadUrl(String url);

    /** Runs url as JavaScript when isJavascript, else loads it. */
    void loadRawUrl(String url, boolean isJavascript);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);

    void setUploadMessage(ValueCallback<Uri> uploadMsg);

    ValueCallback<Uri> getUploadMessage();

    /** True for a link that belongs to another app. */
    boolean isExternalApplicationUrl(String loadedUrl);

    Activity getCurrentActivity();

    CustomWebView getCurrentWebView();
}
