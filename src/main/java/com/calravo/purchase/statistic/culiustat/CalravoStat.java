/*
 * Records user-behaviour events as URI strings and moves them from memory to a database store,
 * then to the server. onEvent appends to an in-memory StatisCache, and every tenth queued event
 * starts a background "action_stat_save" through NetUpload. save() hands the cache to
 * StorageManager, and getSessionPackage() saves first and then turns the oldest stored batch into
 * JSON for upload. After the request, postProcess() marks that same batch as sent only when the
 * server answers with code 200, so the calls must run in the order getSessionPackage, upload,
 * postProcess. Settings come from the app's Statis config and are clamped to minimums as they are
 * applied.
 */
package com.calravo.purchase.statistic.culiustat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.APP;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.model.Statis;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.session.NetUpload;
import com.calravo.purchase.session.RealtimeStat;
import com.calravo.purchase.statistic.culiustat.model.SessionHelper;
import com.calravo.purchase.statistic.culiustat.model.SessionPackage;
import com.calravo.purchase.statistic.culiustat.model.StatisEvent;
import com.calravo.purchase.statistic.umengstat.UmengStat;

/**
 * 数据统计模块
 * 
 * 功能 - 1.上报统计数据-分离数据写入及网络上传 - 2.优化网络请求时机 - 3.服务器异常情况下的数据可靠性保证
 * 
 */
public class CalravoStat {
    /**
     * Log tag, used when a new session id is detected.
     */
    private static final String TAG = CalravoStat.class.getSimpleName();

    /**
     * Fallback upload address; it stays in use whenever the config supplies an empty URL, because
     * setUploadUrl ignores empty values.
     */
    private static final String DEFAULT_UPLOAD_URL = "http://203.0.113.10/99stat/stat_dev-v1.php";

    /** 每缓存这么多条数据触发一次本地保存 */
    private static final int STAT_EVENT_CACHELIMIT = 10;

    /** 默认发送位置页面浏览数据间隔 */
    private static final int DEFAULT_PAGEVIEW_TIMEIOUT = 500;

    /** 分包时默认单包的条数 */
    private static final int DEFAULT_SESSIONPACKAGE_LENGTH = 10;

    /** 分包时单包条数的最小值 */
    private static final int SESSIONPACKAGE_LENGTH_MINVALUE = 2;

    /** 默认上传周期 */
    private static final int DEFAULT_UPLOAD_WIFI_TIMEINTERVAL = 50; // (秒)

    /**
     * 10 * 60 = 600 seconds between uploads on a mobile network.
     */
    private static final int DEFAULT_UPLOAD_MOBILE_TIMEINTERVAL = 10 * 60; // (秒)
    
    /**
     * Lower bound for the stored-event lifetime: 7 * 60 * 60 = 25200 seconds. setEffectiveTime
     * raises any smaller config value to this.
     */
    private static final int EFFECTIVE_TIME_MINVALUE = 7 * 60 * 60; // (秒) MIN
                                                                    // Value：7h

    /** 上传周期的最小值 */
    private static final int UPLOAD_TIMEINTERVAL_MINVALUE = 30; // (秒)---至少30s

    /** 静态对象 */
    private static CalravoStat mInstance;

    /**
     * Set by onHomeEvent and cleared by onResumeEvent, so a resume event is logged only after a
     * home press and only once per press.
     */
    private boolean isOnHome = false; // 是否曾点击过 home 键

    /**
     * Gates both onEvent and save(); when false, new events are dropped and the cache is not
     * flushed to storage.
     */
    private boolean statisSwitch = true;

    /**
     * Only stored and returned by its getter here; nothing in this class checks it before
     * uploading.
     */
    private boolean statisUploadSwitch = true;

    private String uploadUrl = DEFAULT_UPLOAD_URL;

    /**
     * Number of events requested from storage per upload batch; setSessionPackageLength keeps it
     * at 2 or more.
     */
    private int sessionPackageLength = DEFAULT_SESSIONPACKAGE_LENGTH;

    private int mobileTimeInterval = DEFAULT_UPLOAD_MOBILE_TIMEINTERVAL;

    private int wifiTimeInterval = DEFAULT_UPLOAD_WIFI_TIMEINTERVAL;

    private Context mContext;

    private StatisCache statisCache;

    private StorageManager storageManager;

    /**
     * Not clamped, unlike the other settings; any value passed to setPageViewTimeout is kept.
     */
    private int pageViewTimeout = DEFAULT_PAGEVIEW_TIMEIOUT;

    /**
     * 构造方法
     * 
     * @param context
     */
    private CalravoStat(Context context) {
        // Context is held for the life of the singleton and is passed on to NetUpload, the store
        // and the session helper.
        this.mContext = context;
        // The cache must exist before createStorageManager, which hands it to StorageManager.
        statisCache = new StatisCache();
        createStorageManager();
        // initSetting has to run after createStorageManager, because setSetting calls
        // setEffectiveTime on storageManager.
        initSetting();
        // create the NetUpload instance
        NetUpload.create(context);
    }

    /**
     * 单例模式获取统计实例
     * 
     * @param context
     * @return
     */
    public static CalravoStat getInstance(Context context) {
        // Double-checked locking: only the first call builds the instance, and the context given
        // to any later call is ignored.
        if (mInstance == null) {
            synchronized (CalravoStat.class) {
                if (mInstance == null) {
                    mInstance = new CalravoStat(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 销毁实例
     */
    public static void destroyInstance() {
        // Only drops the reference; the next getInstance builds a new instance with a fresh, empty
        // cache and re-reads the settings.
        mInstance = null;
    }

    /**
     * 软件启动调用，统计软件启用数
     */
    public void init() {
        // statis startup
        onEvent("purchase://app/startup");
    }

    /**
     * 软件退出 system exit
     */
    public void destroy() {
        onEvent("purchase://app/exit");
        // The exit event is queued first, so the exit action started here runs after the event is
        // in the cache.
        NetUpload.startAction(mContext, "action_app_exit", null);
    }

    private void initSetting() {
        // If the app has no Statis config, setSetting returns early and every default above stays
        // in place.
        setSetting(APP.getInstance().getSettings().getStatis());
        this.printSetting();
    }

    public void setSetting(Statis statis) {
        // A null config leaves all current values unchanged, not reset.
        if (statis == null) {
            return;
        }
        this.setStatisSwitch(statis.isNativeLogOpen());
        this.setStatisUploadSwitch(statis.isUploadOpen());
        this.setUploadUrl(statis.getUrl());
        this.setMobileTimeInterval(statis.getMobileTimeInterval());
        this.setWifiTimeInterval(statis.getWifiTimeInterval());
        // Clamped to 25200 seconds minimum; for example, a config value of 3600 becomes 25200.
        this.setEffectiveTime(statis.getEffectiveTime());
        this.setSessionPackageLength(statis.getPackageLength());
        // Also forwards the config's second stat flag to that class's static switch.
        UmengStat.setStatSwitch(statis.isUmengStatOpen());
        this.printSetting();
    }

    /**
     * Silently ignores empty URIs and any event at all while statisSwitch is off.
     */
    public void onEvent(String uri) {
        if (statisSwitch) {
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            statisCache.log(new StatisEvent(uri));
            // Runs after the enqueue so the modulo check sees the new size.
            notification();
        }
    }

    public void onWebEvent(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // URIs containing this fixed substring are dropped before they reach onEvent.
        if(uri.contains("chuchujie")){
            return;
        }
        onEvent(uri);
    }

    /**
     * 点击home键时记录中断事件并触发上传
     */
    public void onHomeEvent() {
        // statis service stop
        onEvent("purchase://app/break");

        // 立刻触发上传本地缓存的统计数据
        NetUpload.startAction(mContext, "action_stat_upload", null);
        // Set after the upload action starts, so the next onResumeEvent logs a resume event.
        isOnHome = true;
    }

    /**
     * 在onResume方法中使用
     */
    public void onResumeEvent() {
        if (isOnHome) {
            // service resume
            onEvent("purchase://app/resume");
        }
        // Cleared on every resume, so a second resume without a home press logs nothing.
        isOnHome = false;
    }

    private void notification() {
        // Fires when the queue size is a multiple of 10. For example, 9 queued events plus a new
        // one gives 10 % 10 == 0 and starts a save. Once save drains the queue, counting starts
        // again from zero.
        if (statisCache.getEventNum() % STAT_EVENT_CACHELIMIT == 0) {
            // Save count （default 10 items）
            NetUpload.startAction(mContext, "action_stat_save", null);
        }
    }

    /**
     * sessionId must not be null, because isNewSession calls equals on it.
     */
    public void addSession(String sessionId) {
        if (isNewSession(sessionId)) {
            // Goes through onEvent, so with statisSwitch off no session event is logged, yet the
            // new id is still stored on the next line.
            this.onEvent(SessionHelper.genSession(mContext, sessionId).encodeSessionEvent());
            APP.getInstance().setSessionId(sessionId); // Save
        }
    }

    private boolean isNewSession(String sessionId) {
        boolean isNew = true;
        String oldSessionId = APP.getInstance().getSessionId();
        // The comparison is against the id held by APP, which addSession updates after each new
        // session.
        if (sessionId.equals(oldSessionId)) {
            isNew = false;
        } else {
            DebugLog.i(TAG, "New SessionId --> " + sessionId);
            isNew = true;
        }
        return isNew;
    }

    /**
     * Save Statistics-Event from memory cache to DB
     */
    public void save() {
        if (statisSwitch) {
            // Moves events from the cache into the database store through StorageManager.
            storageManager.saveStatisEvent();
        }
    }

    /**
     * 获取一个SessionPackage
     * 
     * @return String,符合格式的Session详细报文，用于发送网络请求
     */
    public String getSessionPackage() {
        // Saving first makes events still held in memory available to the storage query below.
        this.save(); // 收集本地公共数据-并且保存
        SessionPackage sessionPackage = storageManager
                .getSessionPackage(sessionPackageLength);
        // Null means the store had nothing to send, and the caller gets null instead of JSON.
        if (sessionPackage == null) {// 万一真有这种场合
            return null;
        }
        // The package bean is converted to the JSON body of the upload request.
        return CalravoUtils.bean2Json(sessionPackage);
    }

    /**
     * Use the interface to save Statis-Event which be sent before
     * 
     * @param json
     *            请求返回的json
     * @return boolean 是否上传成功
     */
    public boolean postProcess(String json) {
        // A null response counts as a failure, and the batch stays unmarked so a later query can
        // return it again.
        if (null == json) {
            return false;
        }
        boolean result = parseResponse(json);
        if (result) {
            // Marks the rows of the most recent getSessionPackage batch as sent.
            this.storageManager.done();// Status-Sended
        }
        return result;
    }

    /**
     * 根据用户行为的监听设置来记录记录
     * 
     * @param statisSwitch
     */
    public void setStatisSwitch(boolean statisSwitch) {
        this.statisSwitch = statisSwitch;
    }

    /**
     * 获取用户行为上传服务设置值
     * 
     * @return StatisSwitch
     */
    public boolean getStatisUploadSwitch() {
        return statisUploadSwitch;
    }

    /**
     * 根据用户行为上传服务设置设置上传开关
     * 
     * @param statisUploadSwitch
     */
    public void setStatisUploadSwitch(boolean statisUploadSwitch) {
        this.statisUploadSwitch = statisUploadSwitch;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * 从配置文件中获取上传URL地址，并设置上传地址，若传入地址为空，则保持原地址
     * 
     * @param uploadUrl
     */
    public void setUploadUrl(String uploadUrl) {
        // Null or empty values keep the current URL, which starts as the default.
        if (!TextUtils.isEmpty(uploadUrl)) {
            this.uploadUrl = uploadUrl;
        }
    }

    public void setEffectiveTime(int second) {
        // Avoid error-data
        storageManager
                .setEffectiveTime(EFFECTIVE_TIME_MINVALUE > second ? EFFECTIVE_TIME_MINVALUE
                        : second);
    }

    public void setSessionPackageLength(int length) {
        // Minimum 2: for example, a length of 1 or 0 becomes 2, while 15 stays 15.
        int packageLength = SESSIONPACKAGE_LENGTH_MINVALUE > length ? SESSIONPACKAGE_LENGTH_MINVALUE
                : length;
        this.sessionPackageLength = packageLength;
    }

    public int getMobileTimeInterval() {
        return mobileTimeInterval;
    }

    public void setMobileTimeInterval(int interval) {
        // Minimum 30 seconds: a value of 10 becomes 30, while 600 stays 600.
        this.mobileTimeInterval = UPLOAD_TIMEINTERVAL_MINVALUE > interval ? UPLOAD_TIMEINTERVAL_MINVALUE
                : interval;
    }

    public int getWifiTimeInterval() {
        return wifiTimeInterval;
    }

    public void setWifiTimeInterval(int interval) {
        // Uses the same 30-second floor as the mobile interval.
        this.wifiTimeInterval = UPLOAD_TIMEINTERVAL_MINVALUE > interval ? UPLOAD_TIMEINTERVAL_MINVALUE
                : interval;
    }

    public int getPageViewTimeout() {
        return pageViewTimeout;
    }

    public void setPageViewTimeout(int timeout) {
        this.pageViewTimeout = timeout;
    }

    // ----------------------------------------
    /**
     * 获取性别类型 必须为 "M" or "F"
     * 
     * @return "M" or "F"
     */
    public String getSexType() {
        Sex sex = CalravoConfiguration.getInstance().getSex(mContext);
        // Any value other than SEX_BOY, including null, yields "F".
        return (Sex.SEX_BOY == sex) ? "M" : "F";
    }

    // -----------------------------------------

    /**
     * 及时上报点击事件
     * 
     * @param url
     */
    public static void realtimeStat(String url) {
        // Sends one event at once through a new RealtimeStat. It bypasses the cache and is not
        // gated by statisSwitch; empty URLs are ignored.
        if (!TextUtils.isEmpty(url)) {
            RealtimeStat rs = new RealtimeStat(url);
            rs.upload();
        }
    }

    /**
     * Counts as success only when the JSON has code 200. A missing code reads as 0, which is a
     * failure, and any parse exception is caught and also counts as a failure.
     */
    private boolean parseResponse(String response) {
        boolean flag = false;
        try {
            JSONObject json = JSON.parseObject(response);
            int code = json.getIntValue("code");
            String msg = json.getString("msg");
            DebugLog.v("code " + code + "; msg " + msg);
            if (code == 200) {
                DebugLog.i("NetUpload StatisEvent ok");
                flag = true;
            } else {
                DebugLog.e("NetUpload StatisEvent Failed, code-->" + code
                        + "; msg-->" + msg);
            }
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
            DebugLog.e("NetUpload StatisEvent Failed --> parse JsonResponse Failed!");
        }
        return flag;
    }

    /**
     * Initialize the StorageManager
     * 
     * @return
     */
    private StorageManager createStorageManager() {
        // The manager gets the shared cache so that save() can drain it into the local store.
        storageManager = new StorageManager(mContext, statisCache);
        // 使用数据库存储
        ILocalStorager<StatisEvent> localStorager = new DataBaseStorager<StatisEvent>(
                mContext);

        storageManager.setLocalStorager(localStorager);
        // Default lifetime of 2 * 24 * 60 * 60 = 172800 seconds; initSetting replaces it when a
        // config is present.
        storageManager.setEffectiveTime(2 * 24 * 60 * 60);// 默认
        return storageManager;
    }

    private void printSetting() {
    }
}
