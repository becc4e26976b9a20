/*
 * Lists the apps returned by DownloadPresenter's request and gives each row one action button. The
 * button's background and label come from the presenter, based on the app's stored download id.
 * That id is kept per package in SettingUtils preferences under "app_download_" plus the package
 * name, with -1 meaning none. A tap reads the id and its status from the presenter's downloader to
 * start, restart, open or install the app, then redraws. updateView lets the download observer
 * redraw from any thread.
 */
package com.calravo.purchase.personal.downloadapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.activity.BaseCoreMVPActivity;
import com.calravo.core.download.provider.Downloads;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.common.ApkUtils;
import com.calravo.core.utils.setting.SettingUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.App;
import com.calravo.purchase.app.model.AppListResponse;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.personal.downloadapp.presenter.DownloadPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app wall (DownloadPresenter): each app with a button that downloads it, shows the download's
 * state, and installs (or opens) it once done; a failed one downloads again. Each app's download id
 * is kept in the preferences.
 */
public class DownLoadActivity extends BaseCoreMVPActivity<DownloadPresenter, DownloadPresenter.DownloadUI>
        implements DownloadPresenter.DownloadUI {

    /**
     * Filled only by onRequestSuccess, which appends to it. The adapter reads it by position.
     */
    private final List<App> mApps = new ArrayList<App>();
    private ListView mListView;
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every child below is set again on each call. The click
            // listener is replaced too, so a recycled button acts on its new app.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_download_app, parent, false);
            final App app = mApps.get(position);
            CalravoImageLoader.getInstance().display((ImageView) view.findViewById(R.id.downloadAppIcon),
                    app.getIconUrl(), R.drawable.loading_product);
            ((TextView) view.findViewById(R.id.downloadAppName)).setText(app.getName());
            ((TextView) view.findViewById(R.id.downloadAppDescription)).setText(app.getDescription());
            TextView action = view.findViewById(R.id.downloadAppAction);
            // style[0] is a background resource and style[1] a string resource, each -1 when the
            // presenter gives none. In that case the default background and the start-download
            // label are used.
            int[] style = getPresenter().getProgressViewTextStyle(downloadId(app), app);
            action.setBackgroundResource(style[0] == -1 ? R.drawable.bg_textview : style[0]);
            action.setText(style[1] == -1 ? R.string.download_more_start : style[1]);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(app);
                }
            });
            return view;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_app);
        mListView = findViewById(R.id.downloadAppList);
        mListView.setAdapter(mAdapter);
        getPresenter().setEmptyView((EmptyView) findViewById(R.id.emptyView));
        getPresenter().getAPPList();
    }

    private long downloadId(App app) {
        // Returns -1 when no download has been stored for this package.
        return SettingUtils.getSharedPreferences(this, "app_download_" + app.getPackageName(), -1L);
    }

    /** Download, download again after a failure, or install / open the downloaded app. */
    private void onActionClick(App app) {
        long id = downloadId(app);
        // With no stored id, the status query is skipped and state -1 means start a new download.
        // Any other status, such as running or paused, matches no branch and only causes a redraw.
        int state = id == -1 ? -1 : getPresenter().getDownloader().getStatusById(id);
        if (state == -1) {
            // The id returned by downLoad is stored at once, so later taps and row redraws find
            // this download.
            SettingUtils.setEditor(this, "app_download_" + app.getPackageName(), getPresenter().downLoad(app.getDownloadUrl()));
        } else if (state == Downloads.STATUS_FAILED) {
            getPresenter().getDownloader().reStartDownload(id);
        } else if (state == Downloads.STATUS_SUCCESSFUL) {
            // An installed app is opened. getLaunchIntentForPackage returns null when the package
            // is not installed or has no launcher activity; in that case the downloaded file is
            // installed with its stored media type.
            Intent launch = getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch != null) {
                startActivity(launch);
            } else {
                ApkUtils.installApk(this, Uri.parse(getPresenter().getDownloader().getFileName(id)),
                        getPresenter().getDownloader().getString(id, Downloads.COLUMN_MEDIA_TYPE));
            }
        }
        // Redraws every row so the button shows the new state straight away.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected DownloadPresenter createPresenter() {
        return new DownloadPresenter(this);
    }

    @Override
    protected DownloadPresenter.DownloadUI getUi() {
        return this;
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    /** Called from the download table's observer, on any thread. */
    @Override
    public void updateView() {
        // Adapter changes must happen on the UI thread, so the redraw is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRequestSuccess(AppListResponse result) {
        // A null app list leaves the rows as they were, but the adapter is still told to redraw.
        if (result.getData().getAppList() != null) {
            mApps.addAll(result.getData().getAppList());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(NetWorkError error) {
    }
}
