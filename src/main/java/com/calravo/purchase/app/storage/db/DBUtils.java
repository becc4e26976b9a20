package com.calravo.purchase.app.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calravo.purchase.app.storage.db.autogen.UserBehaviorRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database (SQLite).
 */
public class DBUtils {

    private static final String DB_NAME = "calravo.db";
    private static final int DB_VERSION = 1;
    private static final String T_BEHAVIOR = "user_behavior_record";

    private static DBUtils sInstance;
    private final SQLiteOpenHelper mHelper;

    private DBUtils(Context context) {
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + T_BEHAVIOR + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " session_id TEXT, event TEXT, timestamp INTEGER, status INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DBUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBUtils(context);
        }
        return sInstance;
    }

    // ---- statistics event log

    public void insertUserBehaviorRecord(UserBehaviorRecord r) {
        ContentValues v = new ContentValues();
        v.put("session_id", r.getSession_id());
        v.put("event", r.getEvent());
        v.put("timestamp", r.getTimestamp());
        v.put("status", r.getStatus());
        r.setId(mHelper.getWritableDatabase().insert(T_BEHAVIOR, null, v));
    }

    /** The session of the oldest row with this status, or null. */
    public String getOldestSessionId(int status) {
        try (Cursor c = mHelper.getReadableDatabase().query(T_BEHAVIOR, new String[]{"session_id"},
                "status = ?", new String[]{String.valueOf(status)}, null, null, "_id", "1")) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public long userBehaviorRecordCount(String sessionId, int status) {
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), T_BEHAVIOR,
                "session_id = ? AND status = ?", new String[]{sessionId, String.valueOf(status)});
    }

    /** The session's first num rows with this status, oldest first. */
    public List<UserBehaviorRecord> getUserBehaviorRecords(String sessionId, int status, int num) {
        return records("session_id = ? AND status = ?", new String[]{sessionId, String.valueOf(status)},
                String.valueOf(num));
    }

    public UserBehaviorRecord getFirstUserBehaviorRecord(String sessionId) {
        List<UserBehaviorRecord> list = records("session_id = ?", new String[]{sessionId}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores each record's status. */
    public void updateUserBehaviorRecords(List<UserBehaviorRecord> list) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (UserBehaviorRecord r : list) {
                ContentValues v = new ContentValues();
                v.put("status", r.getStatus());
                db.update(T_BEHAVIOR, v, "_id = ?", new String[]{String.valueOf(r.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Drops the rows logged before time (seconds). */
    public void deleteUserBehaviorRecords(long time) {
        mHelper.getWritableDatabase().delete(T_BEHAVIOR, "timestamp < ?", new String[]{String.valueOf(time)});
    }

    private List<UserBehaviorRecord> records(String where, String[] args, String limit) {
        List<UserBehaviorRecord> list = new ArrayList<>();
        try (Cursor c = mHelper.getReadableDatabase().query(T_BEHAVIOR,
                new String[]{"_id", "session_id", "event", "timestamp", "status"}, where, args, null, null, "_id", limit)) {
            while (c.moveToNext()) {
                UserBehaviorRecord r = new UserBehaviorRecord();
                r.setId(c.getLong(0));
                r.setSession_id(c.getString(1));
                r.setEvent(c.getString(2));
                r.setTimestamp(c.getLong(3));
                r.setStatus(c.getInt(4));
                list.add(r);
            }
        }
        return list;
    }
}
