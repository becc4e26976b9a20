/*
 * Keeps the app's local data in one SQLite file, reached through a single shared instance: the
 * guest cart, each shop's track id, guest orders, guest addresses, search history and a statistics
 * event log. Callers take the instance from getInstance and then call the per-table methods, which
 * open the database through the shared helper and map rows to and from the autogen beans. Cart and
 * order reads page with LIMIT offset,count. The cart insert and the event status update run in
 * transactions, so an exception part way leaves none of their writes.
 */
package com.calravo.purchase.app.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.db.autogen.SearchRecord;
import com.calravo.purchase.app.storage.db.autogen.Shop;
import com.calravo.purchase.app.storage.db.autogen.UserBehaviorRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database (SQLite).
 */
public class DBUtils {

    /**
     * The file name on the device; a new name opens a new, empty database and leaves the old
     * file's data behind.
     */
    private static final String DB_NAME = "calravo.db";
    /**
     * onUpgrade does nothing, so raising this number keeps the old tables unchanged; table changes
     * made in onCreate reach only a database created from scratch.
     */
    private static final int DB_VERSION = 1;
    private static final String T_BEHAVIOR = "user_behavior_record";
    private static final String T_SHOP = "shop";
    private static final String T_CART = "cart_product";
    private static final String T_ORDER = "guest_order";
    private static final String T_ADDRESS = "customer_address";
    private static final String T_SEARCH = "search_record";
    /**
     * Rows per page for getShoppingCart and getOrders: page n skips n*10 rows and reads the next
     * 10, so page 2 starts after 20 rows.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Created by the first getInstance call and then kept for the whole process.
     */
    private static DBUtils sInstance;
    private final SQLiteOpenHelper mHelper;

    private DBUtils(Context context) {
        // The helper holds only the application context, so this static instance does not keep an
        // activity alive.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // onCreate runs only when the file does not exist yet, and it creates all six
                // tables at once.
                db.execSQL("CREATE TABLE " + T_BEHAVIOR + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " session_id TEXT, event TEXT, timestamp INTEGER, status INTEGER)");
                // shop_id is the key, so each shop keeps one track id, which a later REPLACE
                // overwrites.
                db.execSQL("CREATE TABLE " + T_SHOP + " (shop_id TEXT PRIMARY KEY, track_id TEXT)");
                db.execSQL("CREATE TABLE " + T_CART + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, product_id TEXT,"
                        + " product_sku_id TEXT, version TEXT, buy_num TEXT, shop_id TEXT)");
                db.execSQL("CREATE TABLE " + T_ORDER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, order_sn TEXT, verify_key TEXT)");
                db.execSQL("CREATE TABLE " + T_ADDRESS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, customer_name TEXT,"
                        + " phone TEXT, province TEXT, city TEXT, district TEXT, detailed_address TEXT, area_id TEXT,"
                        + " is_default INTEGER)");
                // keyword is the key, so a repeated search keeps a single row with the newer time.
                db.execSQL("CREATE TABLE " + T_SEARCH + " (keyword TEXT PRIMARY KEY, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * synchronized so that two threads calling at once cannot build two instances; the context
     * passed on the first call is the one used.
     */
    public static synchronized DBUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBUtils(context);
        }
        return sInstance;
    }

    // ---- guest cart

    /** The track id the shop was reached by, or null. */
    public String getTrackIdByShopId(String shopId) {
        try (Cursor c = mHelper.getReadableDatabase().query(T_SHOP, new String[]{"track_id"}, "shop_id = ?",
                new String[]{shopId}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Adds the rows to the cart; a SKU already in it gets the row's count added. The shop's track id
     * is kept when the row brings one.
     */
    public void insertShoppingCart(List<Product> list) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Product p : list) {
                // The same pair of strings serves both the lookup and, as key[1], the insert, so
                // stored rows and later lookups use one form of the SKU id.
                String[] key = {p.getProduct_id(), String.valueOf(p.getProduct_sku_id())};
                // The match is on product and SKU only; the shop plays no part.
                try (Cursor c = db.query(T_CART, new String[]{"_id", "buy_num"}, "product_id = ? AND product_sku_id = ?",
                        key, null, null, null)) {
                    if (c.moveToFirst()) {
                        ContentValues v = new ContentValues();
                        // Counts are added as ints, with toInt reading a null or non-number as 0:
                        // stored "3" plus incoming "2" stores "5", and "3" plus "x" stays "3". The
                        // incoming version replaces the stored one.
                        v.put("buy_num", String.valueOf(toInt(c.getString(1)) + toInt(p.getBuy_num())));
                        v.put("version", p.getVersion());
                        // Updates the found row by its _id; its shop_id stays as it was first
                        // inserted.
                        db.update(T_CART, v, "_id = ?", new String[]{c.getString(0)});
                    } else {
                        ContentValues v = new ContentValues();
                        v.put("product_id", p.getProduct_id());
                        v.put("product_sku_id", key[1]);
                        v.put("version", p.getVersion());
                        v.put("buy_num", p.getBuy_num());
                        v.put("shop_id", p.getShop_id());
                        db.insert(T_CART, null, v);
                    }
                }
                // Only rows whose shop carries a track id touch the shop table; REPLACE on shop_id
                // overwrites any older track id for that shop.
                if (p.getShop() != null && p.getShop().getTrack_id() != null) {
                    ContentValues v = new ContentValues();
                    v.put("shop_id", p.getShop_id());
                    v.put("track_id", p.getShop().getTrack_id());
                    db.insertWithOnConflict(T_SHOP, null, v, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            // Without this call, endTransaction rolls back every insert and update made in the
            // loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Removes the cart row of the product's SKU. */
    public void deleteShoppingCart(Product p) {
        // Removes every row with this product and SKU, whatever its shop.
        mHelper.getWritableDatabase().delete(T_CART, "product_id = ? AND product_sku_id = ?",
                new String[]{p.getProduct_id(), String.valueOf(p.getProduct_sku_id())});
    }

    /**
     * Each delete runs on its own, outside a transaction, so an exception part way keeps the
     * deletes already done.
     */
    public void deleteShoppingCart(List<Product> list) {
        for (Product p : list) {
            deleteShoppingCart(p);
        }
    }

    public int getShoppingCartPageSize() {
        return PAGE_SIZE;
    }

    /** The number of cart rows. */
    public long shoppingCartCount() {
        // Counts rows, not units: two rows with counts 3 and 4 give 2.
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), T_CART);
    }

    /** The number of units in the cart. */
    public long shoppingCartProductCount() {
        // CAST reads each text count as an integer before summing, so rows "3" and "4" give 7.
        try (Cursor c = mHelper.getReadableDatabase().rawQuery(
                "SELECT SUM(CAST(buy_num AS INTEGER)) FROM " + T_CART, null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /** Page (from 0) of the cart's rows, grouped by shop in the order of the shops' first rows. */
    public List<List<Product>> getShoppingCart(int page) {
        // shops keeps the groups in first-seen order; byShop only finds a shop's existing group so
        // that later rows join it.
        List<List<Product>> shops = new ArrayList<>();
        java.util.Map<String, List<Product>> byShop = new java.util.HashMap<>();
        try (Cursor c = mHelper.getReadableDatabase().query(T_CART,
                new String[]{"_id", "product_id", "product_sku_id", "version", "buy_num", "shop_id"}, null, null,
                null, null, "_id", page * PAGE_SIZE + "," + PAGE_SIZE)) {
            while (c.moveToNext()) {
                Product p = new Product();
                p.setId(c.getLong(0));
                p.setProduct_id(c.getString(1));
                p.setProduct_sku_id(c.getString(2));
                p.setVersion(c.getString(3));
                p.setBuy_num(c.getString(4));
                Shop shop = new Shop();
                shop.setShop_id(c.getString(5));
                p.setShop(shop);
                // A null shop_id is a usable HashMap key, so rows without a shop form one group.
                List<Product> group = byShop.get(c.getString(5));
                if (group == null) {
                    group = new ArrayList<>();
                    byShop.put(c.getString(5), group);
                    shops.add(group);
                }
                group.add(p);
            }
        }
        return shops;
    }

    /**
     * Any parse failure, a null string included, yields 0, so a bad count never stops a sum.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- guest orders

    public void insertOrders(List<Order> orders) {
        // Each order is a separate insert with no transaction, and order_sn has no unique key, so
        // inserting the same order twice stores two rows.
        for (Order o : orders) {
            ContentValues v = new ContentValues();
            v.put("order_sn", o.getOrder_sn());
            v.put("verify_key", o.getVerify_key());
            mHelper.getWritableDatabase().insert(T_ORDER, null, v);
        }
    }

    /** Page (from 0) of the guest's orders, newest first. */
    public List<Order> getOrders(int page) {
        List<Order> list = new ArrayList<>();
        // _id DESC puts the most recently inserted order first, so page 0 holds the newest 10.
        try (Cursor c = mHelper.getReadableDatabase().query(T_ORDER, new String[]{"order_sn", "verify_key"}, null,
                null, null, null, "_id DESC", page * PAGE_SIZE + "," + PAGE_SIZE)) {
            while (c.moveToNext()) {
                Order o = new Order();
                o.setOrder_sn(c.getString(0));
                o.setVerify_key(c.getString(1));
                list.add(o);
            }
        }
        return list;
    }

    /** The verify key of the guest order, or null. */
    public String getOrderByOrderSn(String orderSn) {
        // Returns the verify key from the first row the query yields, or null when none matches.
        try (Cursor c = mHelper.getReadableDatabase().query(T_ORDER, new String[]{"verify_key"}, "order_sn = ?",
                new String[]{orderSn}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    // ---- guest addresses

    /** Stores the address and gives it its id. */
    public long insertCustomerAddress(CustomerAddress a) {
        // insert gives -1 when the row could not be stored, and that -1 is then set as the
        // address's id.
        long id = mHelper.getWritableDatabase().insert(T_ADDRESS, null, addressValues(a));
        a.setId(id);
        return id;
    }

    public void updateCustomerAddress(CustomerAddress a) {
        // Matches by _id. String.valueOf of a null id gives the text "null", which matches no row,
        // so an address that was never inserted is not written.
        mHelper.getWritableDatabase().update(T_ADDRESS, addressValues(a), "_id = ?",
                new String[]{String.valueOf(a.getId())});
    }

    /** Deletes the address; with keepDefault, a deleted default passes to the first one left. */
    public void deleteCustomerAddress(CustomerAddress a, boolean keepDefault) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete(T_ADDRESS, "_id = ?", new String[]{String.valueOf(a.getId())});
        // Checked after the delete: when no default is left, the row with the lowest _id becomes
        // default. For example, deleting default 2 from rows 1, 2, 3 makes 1 the default; with no
        // rows left, the subquery yields NULL and nothing changes.
        if (keepDefault && DatabaseUtils.queryNumEntries(db, T_ADDRESS, "is_default = 1") == 0) {
            db.execSQL("UPDATE " + T_ADDRESS + " SET is_default = 1 WHERE _id = (SELECT MIN(_id) FROM " + T_ADDRESS + ")");
        }
    }

    /** Makes the address the default; with clearOthers, no other stays default. */
    public void setDefaultCustomerAddress(Long id, boolean clearOthers) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues v = new ContentValues();
        // Clearing all rows first and then setting one leaves exactly one default if the id
        // exists; without clearOthers, other defaults stay.
        if (clearOthers) {
            v.put("is_default", 0);
            db.update(T_ADDRESS, v, null, null);
        }
        // The same ContentValues is reused, and put replaces is_default, so this update writes 1
        // only to the chosen row.
        v.put("is_default", 1);
        db.update(T_ADDRESS, v, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Copies of all stored addresses, or null when there are none. */
    public List<CustomerAddress> getAllClonedCustomerAddresses() throws Exception {
        List<CustomerAddress> list = new ArrayList<>();
        try (Cursor c = mHelper.getReadableDatabase().query(T_ADDRESS, new String[]{"_id", "customer_name", "phone",
                "province", "city", "district", "detailed_address", "area_id", "is_default"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                CustomerAddress a = new CustomerAddress();
                a.setId(c.getLong(0));
                a.setCustomerName(c.getString(1));
                a.setCustomerPhoneNumber(c.getString(2));
                a.setProvince(c.getString(3));
                a.setCity(c.getString(4));
                a.setDistrict(c.getString(5));
                a.setDetailedAddress(c.getString(6));
                a.setAreaId(c.getString(7));
                a.setIsDefault(c.getInt(8));
                list.add(a);
            }
        }
        // An empty table gives null, not an empty list, so callers check for null.
        return list.isEmpty() ? null : list;
    }

    private static ContentValues addressValues(CustomerAddress a) {
        ContentValues v = new ContentValues();
        v.put("customer_name", a.getCustomerName());
        v.put("phone", a.getCustomerPhoneNumber());
        v.put("province", a.getProvince());
        v.put("city", a.getCity());
        v.put("district", a.getDistrict());
        v.put("detailed_address", a.getDetailedAddress());
        v.put("area_id", a.getAreaId());
        // A null isDefault is stored as 0.
        v.put("is_default", a.getIsDefault() == null ? 0 : a.getIsDefault());
        return v;
    }

    // ---- search history

    /** Stores the keyword as the latest search. */
    public void insertSearchRecord(String keyword) {
        ContentValues v = new ContentValues();
        v.put("keyword", keyword);
        // Milliseconds, the value that getClonedSearchRecords sorts by.
        v.put("time", System.currentTimeMillis());
        mHelper.getWritableDatabase().insertWithOnConflict(T_SEARCH, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The latest num searches, newest first. */
    public List<SearchRecord> getClonedSearchRecords(int num) {
        List<SearchRecord> list = new ArrayList<>();
        try (Cursor c = mHelper.getReadableDatabase().query(T_SEARCH, new String[]{"keyword", "time"}, null, null,
                null, null, "time DESC", String.valueOf(num))) {
            while (c.moveToNext()) {
                SearchRecord r = new SearchRecord();
                r.setKeyword(c.getString(0));
                r.setTime(c.getLong(1));
                list.add(r);
            }
        }
        return list;
    }

    public void deleteAllSearchRecords() {
        mHelper.getWritableDatabase().delete(T_SEARCH, null, null);
    }

    // ---- statistics event log

    public void insertUserBehaviorRecord(UserBehaviorRecord r) {
        ContentValues v = new ContentValues();
        v.put("session_id", r.getSession_id());
        v.put("event", r.getEvent());
        v.put("timestamp", r.getTimestamp());
        v.put("status", r.getStatus());
        // The new row id, or -1 if the insert fails, is written back so that
        // updateUserBehaviorRecords can find the row by id.
        r.setId(mHelper.getWritableDatabase().insert(T_BEHAVIOR, null, v));
    }

    /** The session of the oldest row with this status, or null. */
    public String getOldestSessionId(int status) {
        // Sorting by _id with LIMIT 1 picks the earliest inserted row with this status.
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
        // Rows come through records in _id order, at most num of them.
        return records("session_id = ? AND status = ?", new String[]{sessionId, String.valueOf(status)},
                String.valueOf(num));
    }

    public UserBehaviorRecord getFirstUserBehaviorRecord(String sessionId) {
        // Takes the session's earliest row whatever its status, or null when the session has no
        // rows.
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
                // Only the status is written back; any other change to the record is not stored.
                db.update(T_BEHAVIOR, v, "_id = ?", new String[]{String.valueOf(r.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Drops the rows logged before time (seconds). */
    public void deleteUserBehaviorRecords(long time) {
        // Rows whose timestamp equals time are kept; time must be in the same unit as the
        // timestamps given to insertUserBehaviorRecord.
        mHelper.getWritableDatabase().delete(T_BEHAVIOR, "timestamp < ?", new String[]{String.valueOf(time)});
    }

    /**
     * Shared reader for the event log: it filters by where and args, orders by _id and passes
     * limit, as text, straight to the query.
     */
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
