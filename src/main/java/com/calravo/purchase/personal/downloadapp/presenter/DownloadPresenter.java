/*
 * Drives a screen that lists apps from the API and downloads their packages. getAPPList pages
 * through the list, downLoad queues a package download through the Downloader, and
 * getProgressViewTextStyle turns a download's status into a background and label pair for its row.
 * While the UI is ready, a content observer on the downloads table asks the UI to redraw on every
 * change, and a broadcast receiver installs each package whose download finished with status 8.
 * onUiUnready unregisters both listeners that onUiReady registered, so it must follow it. List
 * results arrive through onSuccess and onFailure, which update the UI and the empty view.
 */
package com.calravo.purchase.personal.downloadapp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.download.DownloadManager;
import com.calravo.core.download.Downloader;
import com.calravo.core.download.provider.Downloads;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.common.ApkUtils;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.api.error.BasicAPIError;
import com.calravo.purchase.app.api.error.BasicAPIErrorHandler;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.model.App;
import com.calravo.purchase.app.model.AppListResponse;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.app.view.LoadingProgressDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class DownloadPresenter extends BasicTemplatePresenter<DownloadPresenter.DownloadUI, AppListResponse> {

    /**
     * Callback target for list results and redraw requests; set once in the constructor and used
     * by both listeners.
     */
    private DownloadUI downLoadUi;

    /**
     * One Downloader shared by download requests, status lookups and the completion receiver.
     */
    private Downloader downloader;

    /**
     * Next page to request; starts at 1 and advances only after a successful response with data in
     * onSuccess, so a failed or empty request leaves it on the same page.
     */
    private int page = 1;

    private CompleteReceiver completeReceiver;

    private DownloadChangeObserver downloadObserver;

    /**
     * The observer and receiver are created here so the same instances can be registered in
     * onUiReady and unregistered in onUiUnready.
     */
    public DownloadPresenter(DownloadUI download) {
        super(false);
        this.downLoadUi = download;
        downloader = new Downloader(CalravoApplication.getInstance());
        downloadObserver = new DownloadChangeObserver();
        completeReceiver = new CompleteReceiver();
    }

    /**
     * 监听下载情况
     * @return the downloader
     */
    public Downloader getDownloader() {
        return downloader;
    }

    /**
     * 请求所有的Applist
     */
    public void getAPPList() {
        // Sends the current page with the current query; the response comes back through
        // onPreExecute, onSuccess or onFailure, and page is not changed here.
        execute(URL.API, Params.getRequestParams(getQuery(), page), AppListResponse.class);
    }

    /**
     * 点击开始下载
     * @param url 点击的APP的下载地址
     */
    public long downLoad(String url) {
        // Each call queues a new download and returns its id, which callers later pass to
        // getProgressViewTextStyle; the file goes to the public external calravo directory with
        // the package MIME type, without a running notification but listed in the downloads UI.
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        req.setDestinationInExternalPublicDir("calravo", "/");
        req.setShowRunningNotification(false);
        req.setVisibleInDownloadsUi(true);
        req.setMimeType("application/vnd.android.package-archive");
        return downloader.download(req);
    }

    /**
     * 处理下载中文本状态
     * @param id 下载表ID
     * @param app 对应的APP
     * @return 背景资源ID和文本资源ID
     */
    public int[] getProgressViewTextStyle(long id, App app) {
        // Maps the download's status to {background resource, text resource}; any status not
        // handled below leaves both as -1, so callers must check for -1 before applying them.
        // Example: status 4 yields {R.drawable.bg_textview, R.string.download_more_queued}.
        int state = downloader.getStatusById(id);
        int[] results = {-1, -1};
        DebugLog.d("handleVigetProgressViewTextStyleew---" + (state == 2));
        switch (state) {
            // Statuses 1 and 2 share one style: a transparent background with the pause label.
            case 1:
            case 2:
                results[0] = android.R.color.transparent;
                results[1] = R.string.pause_more_download;
                break;
            case 4:
                results[0] = R.drawable.bg_textview;
                results[1] = R.string.download_more_queued;
                break;
            case 8:
                // For status 8 the label depends on whether the app's package is already
                // installed, open if it is and success otherwise; the package name is trimmed
                // before the check.
                if (ApkUtils.isPackageExists(getActivity(), app.getPackageName().trim())) {
                    results[0] = R.drawable.bg_textview;
                    results[1] = R.string.download_more_open;
                } else {
                    results[0] = R.drawable.bg_textview;
                    results[1] = R.string.download_more_success;
                }
                break;
            case 16:
                results[0] = R.drawable.bg_textview;
                results[1] = R.string.download_more_error;
                break;
            default:
                break;
        }
        return results;
    }

    @Override
    public void onUiReady(DownloadUI ui, BaseCoreActivity activity) {
        // After the base setup, registers an observer on the downloads table that also covers its
        // descendants, so a change to any single download row triggers a redraw, and a receiver
        // for the download-complete broadcast; both stay active until onUiUnready.
        super.onUiReady(ui, activity);
        // content observer
        getActivity().getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true, downloadObserver);
        // 注册广播监听下载完成情况
        getActivity().registerReceiver(completeReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    }

    @Override
    public void onUiUnready(DownloadUI ui) {
        super.onUiUnready(ui);
        // Unregisters the same two instances; unregisterReceiver throws IllegalArgumentException
        // for a receiver that was never registered, so this relies on onUiReady having run first.
        getActivity().getContentResolver().unregisterContentObserver(downloadObserver);
        getActivity().unregisterReceiver(completeReceiver);
    }

    /**
     * Change callbacks are delivered on the main looper, so updateView runs on the UI thread.
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange) {
            DebugLog.d("onChange---");
            // selfChange is ignored; every change redraws the whole view.
            downLoadUi.updateView();
        }
    }

    /**
     * Handles a finished download: checks that the downloaded file can be opened and, if so,
     * starts installing it.
     */
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.d("CompleteReceiver---");
            // get complete download id
            long completeDownloadId = intent.getLongExtra("extra_download_id", -1);
            // A broadcast without the id extra gives -1, which is passed to the status and file
            // name lookups as is.
            int status = downloader.getStatusById(completeDownloadId);
            String fileName = downloader.getFileName(completeDownloadId);
            DebugLog.d("CompleteReceiver--fileName-" + fileName);
            // Only status 8 leads to an install; any other status is ignored here.
            if (status == 8) {
                DebugLog.d("CompleteReceiver--STATUS_SUCCESSFUL-");
                // The stored file name is parsed as a URI and opened read-only only to prove the
                // file exists; the descriptor is closed straight away.
                Uri localUri = Uri.parse(fileName);
                try {
                    ParcelFileDescriptor pfd = getActivity().getContentResolver().openFileDescriptor(localUri, "r");
                    pfd.close();
                } catch (FileNotFoundException e) {
                    // remove the downloaded content and reload
                    downloader.reStartDownload(completeDownloadId);
                    return;
                } catch (IOException e) {
                    // ignore close error
                }

                // The install uses the MIME type stored in the download's media_type column.
                String mimeType = downloader.getString(completeDownloadId, "media_type");
                ApkUtils.installApk(getActivity(), localUri, mimeType);
            }
        }
    }

    /**
     * Builds the JSON query {"module":"applist"}, which getDefaultQuery also returns.
     */
    public String getReQuestQuery() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", "applist");
        return JSON.toJSONString(params);
    }

    @Override
    public String getDefaultQuery() {
        return getReQuestQuery();
    }

    @Override
    public String getDefaultTemplate() {
        // Default template name APPLIST supplied to the base presenter.
        return "APPLIST";
    }

    @Override
    protected void onPreExecute() {
        // Switches the empty view back to content before loading, then shows a progress dialog the
        // user may cancel.
        if (mEmptyView != null) {
            mEmptyView.showContent();
        }
        showProgressDialog();
        LoadingProgressDialog pd = getProgressDialog();
        if (pd != null) {
            pd.setCancelable(true);
        }
    }

    @Override
    public void onSuccess(AppListResponse result) {
        dismissProgressDialog();
        // A null response or null data shows the empty view; a response flagged unsuccessful goes
        // to the API error handler and shows the error view; only otherwise does the UI get the
        // result and the page advance.
        if (result == null || result.getData() == null) {
            // EMPTY VIEW
            if (mEmptyView != null) {
                mEmptyView.showEmptyView();
            }
            return;
        }
        if (!result.isRequestSuccess()) {
            BasicAPIError error = new BasicAPIError(result.getCode(), result.getMsg());
            ErrorHandlerExecutor.execute(new BasicAPIErrorHandler(), error);
            // EMPTY VIEW
            if (mEmptyView != null) {
                mEmptyView.showErrorView();
            }
            return;
        }

        downLoadUi.onRequestSuccess(result);
        // Advancing only here means the next getAPPList asks for the following page, for example 2
        // after the first list arrives.
        page++;

    }

    @Override
    public void onFailure(NetWorkError error) {
        dismissProgressDialog();
        // The UI is told first; the empty view error handler runs only when an empty view exists.
        downLoadUi.onRequestFailed(error);
        // EMPTY VIEW
        if (mEmptyView != null) {
            ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(), mEmptyView), error);
        }
    }

    @Override
    public void onRefreshButtonClick(View v) {
        super.onRefreshButtonClick(v);
        // Reloads with the current page value, which failures and empty results leave unchanged.
        getAPPList();
    }

    /**
     * @Description: App界面接口
     */
    public interface DownloadUI extends BaseUI {

        /**
         * 更新界面状态
         */
        public void updateView();

        /**
         * 请求成功后更新View
         * @param result AppListResponse
         */
        public void onRequestSuccess(AppListResponse result);

        /**
         * 请求失败
         * @param error
         */
        public void onRequestFailed(NetWorkError error);

    }

}
