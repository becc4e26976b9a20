package com.calravo.core.download.provider;

import android.net.Uri;

/** Constants of the download table: its URI, columns, status values and the completion broadcast. */
public final class Downloads {

    public static final String AUTHORITY = "com.calravo.core.downloads";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");
    static final String TABLE = "downloads";

    /** Sent with EXTRA_DOWNLOAD_ID when a download ends, successful or not. */
    public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";
    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

    // Columns, named as the platform DownloadManager names them.
    public static final String _ID = "_id";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_MEDIA_TYPE = "media_type";
    public static final String COLUMN_LOCAL_URI = "local_uri";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_HEADERS = "headers";
    public static final String COLUMN_ALLOWED_NETWORK_TYPES = "allowed_network_types";
    public static final String COLUMN_SHOW_RUNNING_NOTIFICATION = "show_running_notification";

    // Status values, as the platform DownloadManager's.
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    /** Waiting for an allowed network. */
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private Downloads() {
    }
}
