/*
 * Keeps download rows in a single SQLite table and serves them to content resolvers, ignoring the
 * uri argument of every call and choosing rows only by selection. The helper is made in onCreate,
 * and the database file is opened on the first getReadableDatabase or getWritableDatabase call.
 * Each insert, update and delete then calls notifyChange on CONTENT_URI. Cursors from query are
 * registered on that same URI, so open cursors learn of every write.
 */
package com.calravo.core.download.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/** The download rows in SQLite, served at Downloads.CONTENT_URI; each change notifies its observers. */
public class DownloadProvider extends ContentProvider {

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper runs onCreate only when the database file is new, so a changed CREATE
        // TABLE reaches installed databases only through a higher version number and onUpgrade.
        mHelper = new SQLiteOpenHelper(getContext(), "core_downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so an old
                // download id never points at a newer row.
                db.execSQL("CREATE TABLE " + Downloads.TABLE + " (" + Downloads._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + Downloads.COLUMN_URI + " TEXT, "
                        + Downloads.COLUMN_TITLE + " TEXT, " + Downloads.COLUMN_DESCRIPTION + " TEXT, "
                        + Downloads.COLUMN_MEDIA_TYPE + " TEXT, " + Downloads.COLUMN_LOCAL_URI + " TEXT, "
                        + Downloads.COLUMN_STATUS + " INTEGER, " + Downloads.COLUMN_HEADERS + " TEXT, "
                        + Downloads.COLUMN_ALLOWED_NETWORK_TYPES + " INTEGER, "
                        + Downloads.COLUMN_SHOW_RUNNING_NOTIFICATION + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Rows are picked by selection alone, e.g. "_id=?" with {"5"} returns download 5 whatever
        // uri was passed.
        Cursor cursor = mHelper.getReadableDatabase()
                .query(Downloads.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Without this registration a cursor would not learn of the change notifications sent
        // after each write.
        cursor.setNotificationUri(getContext().getContentResolver(), Downloads.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(Downloads.TABLE, null, values);
        notifyChange();
        return ContentUris.withAppendedId(Downloads.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(Downloads.TABLE, values, selection, selectionArgs);
        // Observers are notified even when the selection matched no rows and count is 0.
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(Downloads.TABLE, selection, selectionArgs);
        notifyChange();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(Downloads.CONTENT_URI, null);
    }
}
