package com.calravo.core.download;

import android.content.Context;
import android.database.Cursor;

import com.calravo.core.download.provider.Downloads;

/** Starts downloads and reads their rows by id. */
public class Downloader {

    private final DownloadManager mDownloadManager;

    public Downloader(Context context) {
        mDownloadManager = new DownloadManager(context);
    }

    /** Enqueues the request; returns the download's id. */
    public long download(DownloadManager.Request request) {
        return mDownloadManager.enqueue(request);
    }

    /** One of the Downloads.STATUS_ values, or -1 for an unknown id. */
    public int getStatusById(long id) {
        Cursor cursor = mDownloadManager.query(id);
        try {
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(Downloads.COLUMN_STATUS)) : -1;
        } finally {
            cursor.close();
        }
    }

    /** The file URI the download is written to. */
    public String getFileName(long id) {
        return getString(id, Downloads.COLUMN_LOCAL_URI);
    }

    /** A column of the download's row, or null. */
    public String getString(long id, String column) {
        return mDownloadManager.getString(id, column);
    }

    public void reStartDownload(long id) {
        mDownloadManager.restartDownload(id);
    }

    public void remove(long id) {
        mDownloadManager.remove(id);
    }

    public DownloadManager getDownloadManager() {
        return mDownloadManager;
    }
}
