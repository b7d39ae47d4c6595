/*
 * Registers this device with a server and logs it in, keeping the returned token and user id in
 * static fields and in preferences. reportDevice sends a registration POST whose callbacks,
 * reached through the Report*Listener adapters, store the credentials or, on status 10002, fall
 * back to requestLogin. requestLogin sends a login POST whose callbacks, reached through the
 * Login*Listener adapters, store the credentials and notify each AuthStateListener. The
 * requestPending and syncing flags allow one request of each kind in flight and are cleared in the
 * matching callbacks. Outcomes are also sent as analytics events under "auth".
 */
package com.gardatia.appmaster.common.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.DownloadTask;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.network.JsonPostRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.Md5Util;
import com.gardatia.appmaster.util.RequestJson;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户管理控制类
 */
public class AccountManager {

    private static final String TAG = AccountManager.class.getSimpleName();

    /**
     * Static token shared by every caller. getCredentials reloads it from preferences when it is
     * empty, and saveCredentials writes it both here and to preferences.
     */
    private static String taskUuid = "";

    private static AccountManager instance;

    private final Context context;

    /**
     * Cached result of getDeviceId. Once it is non-empty, later calls return it without computing
     * it again.
     */
    private String deviceId = null;

    /**
     * A HashSet, so a listener added twice is held once and notified once.
     */
    private final HashSet<AuthStateListener> listeners = new HashSet<>();

    /**
     * Time of the latest retryOnCode call that carried a retry code, not of the last login sent.
     * Together with retryCount it caps retries at three per burst.
     */
    private long lastRequestTime = 0;

    private int retryCount = 0;

    /**
     * True while a registration POST is outstanding. reportDevice sets it and either report
     * callback clears it, so another reportDevice call in the meantime sends nothing.
     */
    private boolean requestPending = false;

    /**
     * The same guard for login. requestLogin sets it, and either login callback or a JSON build
     * failure clears it.
     */
    private boolean syncing = false;


    private AccountManager(Context context) {
        this.context = context;
    }

    /**
     * Sends the registration outcome as the "reg" attribute of an "auth" analytics event.
     * loginStatus does the same under "login".
     */
    private static void reportStatus(final String status) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("reg", status);
        MobclickAgent.onEvent(AppState.getAppContext(), "auth", params);
    }

    /**
     * uuid is the token field of the parsed response. It becomes taskUuid and is persisted next to
     * the user id, so getCredentials can restore both after a restart.
     */
    private static void saveCredentials(final String uuid, final String userId) {
        taskUuid = uuid;
        AppState.userId = userId;
        DefaultPrefs.setString("TASK_UUID_123", taskUuid);
        DefaultPrefs.setString("USERID_KEY", AppState.userId);
    }

    private static void loginStatus(final String status) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("login", status);
        MobclickAgent.onEvent(AppState.getAppContext(), "auth", params);
    }

    /**
     * Returns whether registration has already succeeded. Before that, the first call also stamps
     * INSTALL_TIME, and it does so once only because later calls see a non-zero value.
     */
    private static boolean shouldReport(Context context) {
        boolean reported = DefaultPrefs.getBoolean("REPORT_PHONE", false);
        if(!reported && DefaultPrefs.getLong("INSTALL_TIME",0) == 0) {
            DefaultPrefs.setLong("INSTALL_TIME",System.currentTimeMillis());
        }
        return reported;
    }

    private static void markReported(Context context) {
        DefaultPrefs.setBoolean("REPORT_PHONE", true);
    }

    /**
     * Clearing syncing lets the next requestLogin send again after a network failure.
     */
    void onLoginError(VolleyError error) {
        loginStatus("failed");
        syncing = false;
    }

    /**
     * Only status 1 changes state: it stores the token and uid, marks the device reported and
     * tells each listener. 10103 and -1 only log an event, and any other code does nothing beyond
     * clearing syncing.
     */
    void onLoginSuccess(JSONObject obj) {
        syncing = false;
        String str = obj.toString();
        int statusCode = RequestJson.parseStatusCode(str);
        if (statusCode == 1) {
            DownloadTask task = RequestJson.parseUserToken(str);
            // An empty uid in the reply keeps the user id that AppState already knows.
            if (TextUtils.isEmpty(task.uid)) {
                task.uid = AppState.getUserId(context);
            }
            saveCredentials(task.token, task.uid);
            markReported(context);
            for (AuthStateListener l : listeners) {
                if (l != null) {
                    l.onSuccess();
                }
            }
            loginStatus("success");
        } else if (statusCode == 10103) {
            loginStatus("password_error");
        } else if (statusCode == -1) {
            loginStatus("unknown_error");
        }
    }

    void onReportError(VolleyError error) {
        requestPending = false;
        reportStatus("failed");
    }

    /**
     * Status 10002 is logged as "existed" and answered with a login request, which then supplies
     * the credentials. Status 1 stores them directly, and codes other than 1, 10002 and -1 are not
     * logged.
     */
    void onReportSuccess(JSONObject obj) {
        requestPending = false;
        String str = obj.toString();
        int statusCode = RequestJson.parseStatusCode(str);
        if (statusCode == -1) {
            reportStatus("unknown_error");
        } else if (statusCode == 10002) {
            requestLogin();
            reportStatus("existed");
        } else if (statusCode == 1) {
            DownloadTask task = RequestJson.parseUserToken(str);
            saveCredentials(task.token, task.uid);
            markReported(context);
            reportStatus("success");
        }
    }

    /**
     * Nothing happens while syncing is true, so overlapping calls from refresh, retryOnCode and
     * onReportSuccess produce a single request. The flag must be reset on the early return, or no
     * login could ever be sent again.
     */
    private synchronized void requestLogin() {
        if(!syncing){
            syncing = true;
            JSONObject obj;
            try {
                String deviceId  = getDeviceId(context);
                String wifiMac = DeviceUtils.getWifiMacAddress(context);
                obj = RequestJson.buildSecurityIdJson(deviceId, wifiMac);
            } catch (JSONException e) {
                Logger.logErrorWithCause(TAG, e);
                syncing = false;
                return;
            }
            // The URL is signed with an empty parameter map.
            String url = ApiUrls.signUrl(ApiUrls.getDeviceLoginUrl(), new HashMap<>());
            JsonPostRequest request = new JsonPostRequest(url, LoginSuccessListener.create(this), LoginErrorListener.create(this), obj);
            RequestManager.getInstance().addRequest(request);
        }

    }

    /**
     * Without force it sends only before the first success, when shouldReport returns false. force
     * skips that check, and getCredentials uses it when credentials are missing. With no network,
     * nothing is sent and requestPending is left unchanged.
     */
    private void reportDevice(boolean force) {
        if((force || !shouldReport(context)) && HttpUtil.isNetworkAvailable(context)) {
            final String json;
            try {
                String deviceId  = getDeviceId(context);
                String wifiMac = DeviceUtils.getWifiMacAddress(context);
                json = RequestJson.buildDeviceInfoJson(deviceId, wifiMac);
            } catch (JSONException e) {
                return;
            }
            if(!TextUtils.isEmpty(json) && !requestPending) {
                requestPending = true;
                JSONObject obj = null;
                try {
                    obj = new JSONObject(json);
                } catch (JSONException ignored) {
                }
                JsonPostRequest request = new JsonPostRequest(
                        ApiUrls.signUrlWithUid(ApiUrls.getDeviceRegUrl(), new HashMap<>(), false),
                        ReportSuccessListener.create(this),
                        ReportErrorListener.create(this),
                        obj);
                RequestManager.getInstance().addRequest(request);
            }
        }
    }


    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager(AppState.getAppContext());
        }
        return instance;
    }

    /**
     * Fills the static token and AppState.userId from preferences when they are empty, then
     * returns them. If either is still empty, a forced registration starts, but it completes
     * asynchronously, so this call still returns the empty values.
     */
    public DownloadTask getCredentials(final Context context) {
        if(TextUtils.isEmpty(taskUuid)) {
            taskUuid = DefaultPrefs.getString("TASK_UUID_123","");
        }
        if(TextUtils.isEmpty(AppState.userId)) {
            AppState.userId = DefaultPrefs.getString("USERID_KEY","");
        }
        if(TextUtils.isEmpty(taskUuid) || TextUtils.isEmpty(AppState.userId)) {
            reportDevice(true);
        }
        return new DownloadTask(taskUuid, AppState.userId);
    }

    /**
     * Returns the cached id if there is one. Otherwise it caches the first non-empty value from
     * two sources: the value of ZNativeCall.z12 for the external storage path, or else the
     * uppercase MD5 of DeviceUtils' id joined with Build.SERIAL, which is then passed to
     * ZNativeCall.z13 with the same path. Every exception is swallowed, so the result can be null.
     */
    public String getDeviceId(Context context) {
        if(!TextUtils.isEmpty(this.deviceId)) {
            return this.deviceId;
        }
        try {
            String key4Native = DeviceUtils.getExternalStoragePath();
            this.deviceId = ZNativeCall.z12(key4Native);
        } catch (Exception ignored){
        }
        if(!TextUtils.isEmpty(this.deviceId)) {
            return this.deviceId;
        }
        String deviceId = null;
        try {
            deviceId = DeviceUtils.getDeviceId(context);
        } catch (Exception ignored) {
        }
        try {
            this.deviceId = Md5Util.stringMd5(deviceId + Build.SERIAL).toUpperCase();
        } catch (Exception ignored) {
        }
        if(!TextUtils.isEmpty(this.deviceId)) {
            try {
                ZNativeCall.z13(DeviceUtils.getExternalStoragePath(), this.deviceId);
            } catch (Exception ignored) {
            }
        }
        return this.deviceId;
    }

    public boolean isRetryCode(int code) {
        return code == 10200;
    }

    /**
     * Only code 10200 acts. Example: calls at 0 s, 4 s, 8 s and 12 s send logins as retryCount
     * goes to 1, 2 and 3. The fourth call is dropped, because each call resets lastRequestTime and
     * the window slides; a gap over 10 s restarts the count at 1.
     */
    public synchronized void retryOnCode(int code) {
        if(isRetryCode(code)) {
            long curTime = System.currentTimeMillis();
            if(curTime - lastRequestTime <= 10000) {
                if(retryCount < 3) {
                    retryCount += 1;
                    requestLogin();
                }
            } else {
                retryCount = 1;
                requestLogin();
            }
            lastRequestTime = curTime;
        }
    }

    /**
     * Not forced, so it registers only if no success has been recorded yet.
     */
    synchronized public void reportNow() {
        reportDevice(false);
    }
    public void addListener(AuthStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Sends a login unless one is already in flight.
     */
    public void refresh() {
        requestLogin();
    }

    public void removeListener(AuthStateListener l) {
        if(listeners.contains(l)) {
            listeners.remove(l);
        }
    }
}
