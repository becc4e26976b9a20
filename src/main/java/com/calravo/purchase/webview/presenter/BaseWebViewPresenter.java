/*
 * Presents web content for an activity and web view that subclasses supply through
 * getCurrentActivity and getCurrentWebView, which every method here calls instead of holding its
 * own references. Fullscreen video is handled in pairs: onShowCustomView puts the page's view
 * inside a black, touch-absorbing holder on the window's decor view and records the callback and
 * orientation, and onHideCustomView or onKeyBack undoes that using the same fields. Downloads go
 * through a confirmation dialog, then build a request whose file name comes from the URL or from
 * the Content-Disposition header. It also keeps the file upload callback and recognizes URL
 * prefixes that belong to external applications.
 */
package com.calravo.purchase.webview.presenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calravo.core.download.DownloadManager;
import com.calravo.core.download.Downloader;
import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.notification.DialogUtils;
import com.calravo.core.webview.WebViewPresenter;
import com.calravo.purchase.R;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;

import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

public abstract class BaseWebViewPresenter implements WebViewPresenter {

    /**
     * Shared by the holder and its child so both fill the decor view; one static instance is
     * reused for every call.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Created on the first confirmed download and reused afterwards.
     */
    private Downloader downloader;
    // 视频全屏参数    
    private View mCustomView;
    /**
     * Non-null together with mCustomView while a fullscreen view is shown, and cleared with it in
     * onHideCustomView.
     */
    private FrameLayout mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Orientation requested before fullscreen began, restored by onHideCustomView.
     */
    private int mOriginalOrientation;

    // 消息列表
    private ValueCallback<Uri> mUploadMessage = null;

    @Override
    public boolean onKeyBack() {
        // Returns true only when a fullscreen view was open and has now been closed, so subclasses
        // can go on to their own back handling otherwise.
        boolean ret = false;
        if (mCustomView != null) {
            onHideCustomView();
            ret = true;
        }
        return ret;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // A second request while one view is shown is refused by telling its callback at once that
        // the view is hidden, and the current view stays in place.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
        } else {
            // UNSPECIFIED is replaced by the activity's current request, so the
            // setRequestedOrientation call below leaves the orientation unchanged in that case.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                requestedOrientation = getCurrentActivity().getRequestedOrientation();
            }
            // Saved before the change at the end of this branch so that onHideCustomView can
            // restore it.
            mOriginalOrientation = getCurrentActivity().getRequestedOrientation();
            // Casts the decor view to FrameLayout; the holder is added over all of the window's
            // content.
            FrameLayout decor = (FrameLayout) getCurrentActivity().getWindow().getDecorView();
            mFullscreenContainer = new BaseWebViewPresenter.FullscreenHolder(getCurrentActivity());
            mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
            mCustomView = view;
            mCustomViewCallback = callback;
            getCurrentActivity().setRequestedOrientation(requestedOrientation);
        }

    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }

        FrameLayout decor = (FrameLayout) getCurrentActivity().getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mCustomView = null;
        // The callback is told only after the holder is removed and the fields are cleared; the
        // callback field itself stays set, but it is only reached while mCustomView is non-null.
        mCustomViewCallback.onCustomViewHidden();
        getCurrentActivity().setRequestedOrientation(mOriginalOrientation);
    }

    @Override
    public void loadUrl(String url) {
        getCurrentWebView().loadUrl(url);
    }

    @Override
    @TargetApi(19)
    public void loadRawUrl(String url, boolean isJavascript) {
        // Any exception from the web view is caught and only its message is logged, so callers
        // never see a failure.
        try {
            if (isJavascript) {
                // KitKat及以上直接执行js，否则按原始url加载
                if (DeviceUtils.hasKITKAT()) {
                    getCurrentWebView().evaluateJavascript(url, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // The script's result is only logged.
                            DebugLog.i(value);
                        }
                    });
                } else {
                    getCurrentWebView().loadRawUrl(url);
                }
            } else {
                getCurrentWebView().loadUrl(url);
            }
        } catch (Exception e) {
            DebugLog.d(e.getMessage());
        }
    }

    @Override
    /*
     * 下载链接的文件
     */
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
            final String mimetype, final long contentLength) {
        // Nothing is shown when there is no activity or it is finishing, since the dialog is built
        // on that activity.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        DebugLog.d("url--" + url);
        DialogUtils.newYesNoDialog(getCurrentActivity(), getCurrentActivity().getString(R.string.Download), url, -1,
                getCurrentActivity().getString(R.string.dialog_exit_button_commit),
                getCurrentActivity().getString(R.string.dialog_exit_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts a download; any other button does
                        // nothing here.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                            String fileName = url.substring(url.lastIndexOf("/") + 1);
                            BasicHeader header = new BasicHeader("Content-Disposition", contentDisposition);
                            // Parses the header value into elements; only the first is examined,
                            // and it must be named attachment for its filename parameter to be
                            // used.
                            HeaderElement[] helelms = header.getElements();
                            if (helelms.length > 0) {
                                HeaderElement helem = helelms[0];
                                if (helem.getName().equalsIgnoreCase("attachment")) {

                                    // 获取文件名

                                    NameValuePair nmv = helem.getParameterByName("filename");

                                    if (nmv != null && nmv.getValue() != null) {

                                        String name = nmv.getValue();
                                        // Strips any path with either kind of slash, e.g. a
                                        // filename of dir\sub/a.zip gives a.zip; an empty, "." or
                                        // ".." result keeps the name taken from the URL.
                                        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                                        if (name.length() > 0 && !name.equals(".") && !name.equals("..")) {
                                            fileName = name;
                                        }
                                    }
                                }
                            }
                            // Copies the cookies the web view holds for this URL into the request.
                            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
                            // The same chosen name is used both as the file name in the public
                            // Downloads directory and as the title.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                            request.setDescription(url);
                            request.setTitle(fileName);

                            if (null == downloader) {
                                downloader = new Downloader(getCurrentActivity());
                            }
                            long downloadId = downloader.download(request);

                            DebugLog.d("downloadId--" + downloadId);
                            Toast.makeText(getCurrentActivity(),
                                    String.format(getCurrentActivity().getString(R.string.DownloadStart), fileName),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }

    /**
     * Black full-window container for the fullscreen view.
     */
    static class FullscreenHolder extends FrameLayout {

        /**
         * 全屏界面的容器
         * 
         * @param ctx ctx
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));

        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch its child leaves unhandled, so touches never reach the page
            // behind it.
            return true;
        }

    }

    @Override
    public void setUploadMessage(ValueCallback<Uri> uploadMsg) {
        // Stores the callback as given, including null, and getUploadMessage hands back this same
        // reference.
        mUploadMessage = uploadMsg;
    }

    @Override
    public ValueCallback<Uri> getUploadMessage() {
        return mUploadMessage;
    }

    /**
     * 是不是其他程序的url，比如淘宝等
     * 
     * @param loadedUrl
     * @return
     */
    @Override
    public boolean isExternalApplicationUrl(String loadedUrl) {
        // loadedUrl must be non-null; a match on any of the three prefixes returns true, and
        // nothing is opened here.
        return loadedUrl.startsWith("itaobao://") || loadedUrl.startsWith("intent://a.m.taobao.com")
                || loadedUrl.startsWith(ThirdPartyUtils.getTaobaoSchemas());
    }
}
