/*
 * Downloads URLs into files on two worker threads, keeping each download's settings and state in a
 * row of the Downloads provider. enqueue writes the row as pending and starts it. download reads
 * the row back, checks the current network against the allowed types, marks it running, and copies
 * the HTTP body to the file. It then records the outcome, the real file URI and the MIME type. A
 * download on a disallowed network is marked paused; one receiver per application context sets
 * paused rows back to pending and starts them on each connectivity change.
 */
package com.calravo.core.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import com.calravo.core.R;
import com.calravo.core.network.HostRedirect;
import com.calravo.core.download.provider.Downloads;
import com.calravo.core.utils.net.NetType;
import com.calravo.core.utils.net.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Downloads URLs over HTTP on worker threads into their destination files, keeping a row per
 * download in Downloads.CONTENT_URI and sending Downloads.ACTION_DOWNLOAD_COMPLETE at the end. A
 * download limited to network types the device is not on waits (paused) until the network changes.
 */
public class DownloadManager {

    /**
     * Bit flags to be OR-ed together: NETWORK_MOBILE | NETWORK_WIFI is 3 and allows both.
     */
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    /**
     * Shared by every instance, so at most two downloads copy at once and later ones wait in the
     * pool's queue while their rows stay pending.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final String CHANNEL_ID = "core_downloads";
    /** The application the network receiver is registered with. */
    private static Context sNetworkReceiverContext;

    private final Context mContext;
    private final ContentResolver mResolver;
    /** Made here, where the stand-in setting is read (HostRedirect). */
    private final OkHttpClient mClient = HostRedirect.apply(new OkHttpClient.Builder()).build();

    public DownloadManager(Context context) {
        // Only the application context is kept. An instance made from an activity then does not
        // hold that activity, and sNetworkReceiverContext compares equal across instances.
        mContext = context.getApplicationContext();
        mResolver = mContext.getContentResolver();
    }

    /** Adds the download's row and starts it; returns its id. */
    public long enqueue(Request request) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_URI, request.mUri.toString());
        values.put(Downloads.COLUMN_TITLE, request.mTitle);
        values.put(Downloads.COLUMN_DESCRIPTION, request.mDescription);
        values.put(Downloads.COLUMN_MEDIA_TYPE, request.mMimeType);
        // With no destination, the cache directory with a trailing "/" is stored. That marks a
        // directory, and download names the file after the URL when it runs.
        values.put(Downloads.COLUMN_LOCAL_URI, request.mDestinationUri == null
                ? Uri.fromFile(mContext.getCacheDir()) + "/" : request.mDestinationUri.toString());
        // Headers are kept as one "Name: value\n" string per request and split back into pairs by
        // httpRequest.
        values.put(Downloads.COLUMN_HEADERS, request.mHeaders.toString());
        values.put(Downloads.COLUMN_ALLOWED_NETWORK_TYPES, request.mAllowedNetworkTypes);
        values.put(Downloads.COLUMN_SHOW_RUNNING_NOTIFICATION, request.mShowRunningNotification ? 1 : 0);
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
        // The row is inserted before start, so the worker thread always finds it unless it is
        // removed in between; parseId reads the new row's id from the returned URI.
        long id = ContentUris.parseId(mResolver.insert(Downloads.CONTENT_URI, values));
        start(id);
        return id;
    }

    /** The download's row, or an empty cursor. */
    public Cursor query(long id) {
        return mResolver.query(Downloads.CONTENT_URI, null, Downloads._ID + "=?",
                new String[] {String.valueOf(id)}, null);
    }

    /** Deletes what was downloaded and downloads it again. */
    public void restartDownload(long id) {
        // The file is deleted while the row still holds its path. The row's local URI is not
        // reset, so after a finished download into a directory the retry writes to the same file,
        // e.g. cache/app.apk again.
        deleteFile(id);
        setStatus(id, Downloads.STATUS_PENDING, null, null);
        start(id);
    }

    /** Deletes the download's file and its row. */
    public int remove(long id) {
        // The file goes first, because its path is read from the row that the next line deletes.
        deleteFile(id);
        return mResolver.delete(Downloads.CONTENT_URI, Downloads._ID + "=?", new String[] {String.valueOf(id)});
    }

    public ParcelFileDescriptor openDownloadedFile(long id) throws FileNotFoundException {
        String localUri = getString(id, Downloads.COLUMN_LOCAL_URI);
        if (localUri == null) {
            // Also reached when the id has no row, since getString returns null then.
            throw new FileNotFoundException("No download " + id);
        }
        return ParcelFileDescriptor.open(new File(Uri.parse(localUri).getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    String getString(long id, String column) {
        Cursor cursor = query(id);
        try {
            // No row gives null; the cursor is closed on every path, including when the column
            // lookup throws.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column)) : null;
        } finally {
            cursor.close();
        }
    }

    private void deleteFile(long id) {
        String localUri = getString(id, Downloads.COLUMN_LOCAL_URI);
        // A path ending in "/" is still a directory destination with no file yet, so there is
        // nothing to delete.
        if (localUri != null && !localUri.endsWith("/")) {
            new File(Uri.parse(localUri).getPath()).delete();
        }
    }

    /**
     * A null localUri or mimeType leaves that column as it is; only the status is always written.
     */
    private void setStatus(long id, int status, String localUri, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_STATUS, status);
        if (localUri != null) {
            values.put(Downloads.COLUMN_LOCAL_URI, localUri);
        }
        if (mimeType != null) {
            values.put(Downloads.COLUMN_MEDIA_TYPE, mimeType);
        }
        mResolver.update(Downloads.CONTENT_URI, values, Downloads._ID + "=?", new String[] {String.valueOf(id)});
    }

    private void start(final long id) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    private void download(long id) {
        Cursor cursor = query(id);
        String url;
        String headers;
        String localUri;
        String mimeType;
        String title;
        int allowedNetworks;
        boolean notify;
        try {
            // A row removed before the worker runs ends the task quietly, with no status change
            // and no broadcast.
            if (!cursor.moveToFirst()) {
                return;
            }
            url = cursor.getString(cursor.getColumnIndex(Downloads.COLUMN_URI));
            headers = cursor.getString(cursor.getColumnIndex(Downloads.COLUMN_HEADERS));
            localUri = cursor.getString(cursor.getColumnIndex(Downloads.COLUMN_LOCAL_URI));
            mimeType = cursor.getString(cursor.getColumnIndex(Downloads.COLUMN_MEDIA_TYPE));
            title = cursor.getString(cursor.getColumnIndex(Downloads.COLUMN_TITLE));
            allowedNetworks = cursor.getInt(cursor.getColumnIndex(Downloads.COLUMN_ALLOWED_NETWORK_TYPES));
            notify = cursor.getInt(cursor.getColumnIndex(Downloads.COLUMN_SHOW_RUNNING_NOTIFICATION)) == 1;
        } finally {
            cursor.close();
        }
        // On a disallowed network the row is paused and the receiver is registered; no
        // notification or broadcast is sent until a later attempt.
        if (!isNetworkAllowed(allowedNetworks)) {
            setStatus(id, Downloads.STATUS_PAUSED, null, null);
            resumeOnNetworkChange();
            return;
        }
        setStatus(id, Downloads.STATUS_RUNNING, null, null);
        if (notify) {
            showRunningNotification(id, title);
        }
        // Starts as failed and only becomes successful after the whole body is copied, so any exit
        // before that records failure.
        int status = Downloads.STATUS_FAILED;
        String path = Uri.parse(localUri).getPath();
        String name = Uri.parse(url).getLastPathSegment();
        File file = path.endsWith("/") ? new File(path, name == null ? String.valueOf(id) : name) : new File(path);
        try (Response response = mClient.newCall(httpRequest(url, headers)).execute()) {
            // A non-successful response, such as a 404, writes nothing and leaves the status
            // failed.
            if (response.isSuccessful()) {
                // Creates any missing parent directories, for example a subPath with folders under
                // a public directory.
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                status = Downloads.STATUS_SUCCESSFUL;
                // The response's type is used only when the request gave no MIME type, so a type
                // set by the caller is never overwritten.
                if (mimeType == null && response.body().contentType() != null) {
                    mimeType = response.body().contentType().toString();
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // OkHttp throws IllegalArgumentException for a malformed URL or header. Either way,
            // and on any I/O error, the partial file is deleted and failure is recorded.
            file.delete();
        }
        // The local URI now names the actual file, which is what later calls to
        // openDownloadedFile, deleteFile and restartDownload use.
        setStatus(id, status, Uri.fromFile(file).toString(), mimeType);
        if (notify) {
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(CHANNEL_ID, (int) id);
        }
        // Sent after success and failure alike; setPackage restricts it to receivers in this app.
        mContext.sendBroadcast(new Intent(Downloads.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(Downloads.EXTRA_DOWNLOAD_ID, id).setPackage(mContext.getPackageName()));
    }

    private static okhttp3.Request httpRequest(String url, String headers) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (String header : headers.split("\n")) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                builder.addHeader(header.substring(0, colon), header.substring(colon + 1).trim());
            }
        }
        return builder.build();
    }

    private boolean isNetworkAllowed(int allowedNetworks) {
        NetType type = NetworkUtils.getConnectedType(mContext);
        // No connection maps to 0, so no flags allow it. A download limited to NETWORK_WIFI (2)
        // while on mobile gives 2 & 1 = 0 and is paused.
        int network = type == NetType.NET_NONE ? 0 : type == NetType.NET_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
        return (allowedNetworks & network) != 0;
    }

    /** Starts the paused downloads again each time the network changes. */
    private void resumeOnNetworkChange() {
        // Synchronized because both pool threads may pause downloads at once. The check makes a
        // second call for the same application context return without registering another
        // receiver.
        synchronized (DownloadManager.class) {
            if (sNetworkReceiverContext == mContext) {
                return;
            }
            sNetworkReceiverContext = mContext;
        }
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // onReceive runs on the main thread and looks up every paused row, not only those
                // of this instance.
                Cursor cursor = mResolver.query(Downloads.CONTENT_URI, new String[] {Downloads._ID},
                        Downloads.COLUMN_STATUS + "=?", new String[] {String.valueOf(Downloads.STATUS_PAUSED)}, null);
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    ContentValues values = new ContentValues();
                    values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
                    // Status is part of the WHERE clause, so a row that left the paused state
                    // after the query is not restarted; start runs only when the update changed a
                    // row.
                    if (mResolver.update(Downloads.CONTENT_URI, values,
                            Downloads._ID + "=? AND " + Downloads.COLUMN_STATUS + "=?",
                            new String[] {String.valueOf(id), String.valueOf(Downloads.STATUS_PAUSED)}) > 0) {
                        start(id);
                    }
                }
                cursor.close();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void showRunningNotification(long id, String title) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification needs a channel. Creating the same channel id again on
        // each call still leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.core_download_running), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        // Progress 0 of 0 with indeterminate set shows a moving bar; ongoing keeps the user from
        // swiping it away.
        builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title)
                .setContentText(mContext.getString(R.string.core_download_running))
                .setProgress(0, 0, true).setOngoing(true);
        // Tagged with CHANNEL_ID and the id cast to int, the same pair the cancel in download
        // uses, so each download clears only its own notification.
        manager.notify(CHANNEL_ID, (int) id, builder.build());
    }

    /** What to download and how, as the platform DownloadManager.Request. */
    public static class Request {
        private final Uri mUri;
        private Uri mDestinationUri;
        private String mTitle;
        private String mDescription;
        private String mMimeType;
        private final StringBuilder mHeaders = new StringBuilder();
        /**
         * All bits set, so both NETWORK_MOBILE and NETWORK_WIFI pass isNetworkAllowed until
         * narrowed.
         */
        private int mAllowedNetworkTypes = ~0;
        private boolean mShowRunningNotification = true;

        public Request(Uri uri) {
            mUri = uri;
        }

        public Request setTitle(CharSequence title) {
            // The text is stored as a String because the row holds text columns; null stays null.
            mTitle = title == null ? null : title.toString();
            return this;
        }

        public Request setDescription(CharSequence description) {
            mDescription = description == null ? null : description.toString();
            return this;
        }

        public Request setMimeType(String mimeType) {
            mMimeType = mimeType;
            return this;
        }

        /** A file URI; one ending in "/" names a directory, the file then named after the URL. */
        public Request setDestinationUri(Uri uri) {
            mDestinationUri = uri;
            return this;
        }

        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            // subPath is appended under the created public directory and gives the file's name. A
            // subPath ending in "/" would make it a directory destination.
            mDestinationUri = Uri.withAppendedPath(Uri.fromFile(dir), subPath);
            return this;
        }

        public Request addRequestHeader(String header, String value) {
            // A null value becomes an empty string, which httpRequest sends as the header with an
            // empty value.
            mHeaders.append(header).append(": ").append(value == null ? "" : value).append('\n');
            return this;
        }

        /** NETWORK_MOBILE and/or NETWORK_WIFI; all networks by default. */
        public Request setAllowedNetworkTypes(int flags) {
            mAllowedNetworkTypes = flags;
            return this;
        }

        public Request setShowRunningNotification(boolean show) {
            mShowRunningNotification = show;
            return this;
        }

        /** No downloads list is shown by this library. */
        public Request setVisibleInDownloadsUi(boolean isVisible) {
            // The flag is ignored and only this is returned, so chained calls keep working.
            return this;
        }
    }
}
