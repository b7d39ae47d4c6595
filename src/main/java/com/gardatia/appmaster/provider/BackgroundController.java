/*
 * Watches packages whose background-service permission is recorded as forbidden and, after a
 * delay, records their memory use and dispatches a QuitAll protocol message to each one still
 * eligible. The watched set comes from a content provider query into watchedApps and is reloaded
 * through a settings observer. Per-package checks are queued as what-0 messages keyed by package
 * name on the handler built in init, which must run before any method that touches the handler.
 * The screenOn flag and the backoff timer decide how long each check waits.
 */
package com.gardatia.appmaster.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.service.BoostInfoManager;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.CursorUtils;
import com.gardatia.appmaster.util.DeviceUtils;

import java.util.HashMap;

public class BackgroundController implements Handler.Callback {
    private static final String logTag = BackgroundController.class.getSimpleName();

    /**
     * Supplies the screen-on wait; a timeout of zero or less means no check is queued.
     */
    private final BackgroundQuitTimer backoffTimer = new BackgroundQuitTimer();

    /**
     * Written directly by onScreenOn, onScreenOff and markScreenOn without going through the
     * handler, and read when checks are scheduled and run.
     */
    private volatile boolean screenOn;

    /**
     * Package name to PendingEntry; loadWatchedApps refills this same map instance rather than
     * replacing it.
     */
    final HashMap watchedApps = new HashMap<>();

    private SettingsObserver appObserver;

    private Handler handler;

    private final Context context;

    /**
     * Removing first keeps at most one pending message per code and key, so a new request restarts
     * the delay; Handler matches obj by identity, so the same key String instance has to be passed
     * each time.
     */
    private void postDelayedMessage(int what, String key, long delayMillis) {
        getHandler().removeMessages(what, key);
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = key;

        getHandler().sendMessageDelayed(msg, delayMillis);
    }

    /**
     * A package that is no longer watchable has its queued check cancelled. Screen off waits 3000
     * ms; screen on waits the backoff timeout.
     */
    void scheduleCheck(PendingEntry pe, boolean scheduleNow) {
        if (!isWatchable(pe)) {
            getHandler().removeMessages(0, pe.key);
            return;
        }

        //如果已经有一个任务在排队，且放弃当前扫描后，则直接退出扫描方法
        if (scheduleNow && getHandler().hasMessages(0, pe.key)) {
            return;
        }

        long delayMillis;
        if (!screenOn) {
            delayMillis = 3000;
        } else {
            delayMillis = backoffTimer.getQuitTimeoutMillis();
        }
        if (delayMillis > 0) {
            postDelayedMessage(0, pe.key, delayMillis);
        }
    }

    /**
     * Eligible only when ZNativeCall.z1 returns true for the entry's type with 0, the package is
     * not in the foreground, and it is neither the launcher nor the default input method.
     */
    private boolean isWatchable(PendingEntry pe) {
        if (ZNativeCall.z1(pe.type, 0) &&
                !ForegroundChecker.isPackageForeground(context, pe.key)
                && !TextUtils.equals(pe.key
                , DeviceUtils.getLauncherPackage(AppState.getAppContext()))
                && !TextUtils.equals(pe.key
                , DeviceUtils.getDefaultInputMethod(AppState.getAppContext()))) {
            return true;
        }
        return false;
    }

    void scheduleRecheck(String key) {
        getHandler().postDelayed(new PendingLookupTask(this, key), 1500L);
    }

    final void killApp(String packageName, int memory) {
        BoostInfoManager.saveMemoryUsage(context, packageName, memory);
    }

    final void refreshWatched(boolean fg, int pid, String key) {
        if (watchedApps.containsKey(key)) {
            scheduleCheck((PendingEntry) watchedApps.get(key), false);
        }
    }

    /**
     * True postpones the quit. A uid not in the foreground never defers. With the screen on, it
     * defers unless the launcher is in the foreground, and stays deferred if no launcher name is
     * found; with the screen off, it defers only while a call is ringing or active.
     */
    private boolean shouldDefer(PendingEntry pe) {
        boolean shouldDefer = true;
        final boolean fg = ForegroundChecker.isUidForeground(context, pe.type);
        if (fg) {
            if (screenOn) {
                String launcherPackageName = DeviceUtils.getLauncherPackage(context);
                if (!TextUtils.isEmpty(launcherPackageName)) {
                    shouldDefer = !ForegroundChecker.isPackageForeground(context, launcherPackageName);
                }
            } else {
                //当前App有前台进程，在屏幕off的情况下
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                shouldDefer = tm != null && getTelephonyState(tm);
            }
        } else { // 资源监控非前台应用
            shouldDefer = false;
        }
        return shouldDefer;
    }

    /**
     * Empty or unwatched keys are ignored; a deferred package is requeued with the backoff delay,
     * otherwise its memory use is recorded before QuitAll is dispatched. Exceptions are dropped,
     * so a failed check is not retried.
     */
    private void checkApp(String key) {
        if (TextUtils.isEmpty(key) || !watchedApps.containsKey(key)) {
            return;
        }
        PendingEntry pe = (PendingEntry) watchedApps.get(key);
        try {
            if (isWatchable(pe)) {
                if (shouldDefer(pe)) {
                    long delayMillis = backoffTimer.getQuitTimeoutMillis();
                    if (delayMillis > 0) {
                        postDelayedMessage(0, key, delayMillis);
                    }
                    return;
                }
                BoostInfoManager.recordMemoryUsage(context, key);
                Dispatcher.dispatch(key,
                        ProtocolType.EProtocolType_u2a_QuitAll, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * After reloading the quit mode, a negative screen-on timeout cancels every queued check,
     * matching scheduleCheck, which would queue none.
     */
    private void resetBackoffTimer() {
        backoffTimer.reloadQuitMode();
        if (screenOn) {
            if (backoffTimer.getQuitTimeoutMillis() < 0) {
                getHandler().removeMessages(0);
            }
        }
    }

    @SuppressLint("Deprecated")
    final void onScreenOn() {

        // Loaded before entries are scheduled, because scheduleCheck reads its timeout.
        backoffTimer.loadQuitMode();

        try {
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // If the power service throws, the screen is assumed on, so checks use the backoff
            // delay rather than 3000 ms.
            screenOn = pm.isScreenOn();
        } catch (Throwable th) {
            screenOn = true;
        }
        loadWatchedApps();

        for (Object obj : watchedApps.values()) {
            scheduleCheck((PendingEntry) obj, false);
        }

        registerObserver();
    }

    /**
     * Clearing all queued checks first makes every watched package restart its delay from now; one
     * entry failing does not stop the rest.
     */
    final void checkAllNow() {
        getHandler().removeMessages(0);

        for (Object obj : watchedApps.values()) {
            try {
                scheduleCheck((PendingEntry) obj, false);
            } catch (Exception e) {
            }
        }
    }

    private boolean getTelephonyState(TelephonyManager tm) {
        return tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Every path swaps the new map into watchedApps: a null cursor empties the set, and a failure
     * part way keeps the rows read so far. A uid of 0 or less falls back to the installed
     * package's uid, and the row is skipped if that is still not positive; a row that throws, such
     * as an uninstalled package, is logged and skipped.
     */
    private void loadWatchedApps() {
        HashMap newWatched = new HashMap();
        Cursor cr = null;
        try {
            cr = this.context
                    .getContentResolver()
                    .query(ConfigAppContract.CONTENT_URI2,
                            new String[]{
                                    "pkgName",
                                    "uid"
                            },
                            "configItemType=? AND int1=? AND int2=? AND uuvc>0 AND deleted=0",
                            new String[]{
                                    Integer.toString(1),
                                    Integer.toString(PermissionType.BACKGROUND_SERVICE.getCode()),
                                    Integer.toString(PermissionState.Forbidden.getValue())
                            }, null);
            if (cr == null) {
                CursorUtils.closeQuietly(cr);
                watchedApps.clear();
                watchedApps.putAll(newWatched);
                return;
            }
            while (cr.moveToNext()) {
                try {
                    String pkg = cr.getString(0);
                    int uid = cr.getInt(1);
                    if (!TextUtils.isEmpty(pkg)) {
                        if (uid <= 0) {
                            uid = context.getPackageManager().getPackageInfo(pkg, 0).applicationInfo.uid;
                        }
                        if (uid <= 0) {
                            continue;
                        }
                        // An already watched package keeps its existing PendingEntry, so state
                        // held on it survives a reload.
                        if (watchedApps.containsKey(pkg)) {
                            String trimedPkg = ((PendingEntry) watchedApps
                                    .get(pkg)).key;
                            newWatched.put(trimedPkg,
                                    (PendingEntry) watchedApps.get(trimedPkg));
                            continue;
                        }
                        newWatched.put(pkg, new PendingEntry(pkg, uid));
                    }
                } catch (Exception e) {
                    Logger.logError("pph", "ini e");
                }
            }
            CursorUtils.closeQuietly(cr);
            watchedApps.clear();
            watchedApps.putAll(newWatched);
        } catch (Exception e) {
            CursorUtils.closeQuietly(cr);
            watchedApps.clear();
            watchedApps.putAll(newWatched);
            return;
        } catch (Throwable th) {
            CursorUtils.closeQuietly(cr);
            watchedApps.clear();
            watchedApps.putAll(newWatched);
            throw th;
        }
    }

    private void registerObserver() {
        try {
            // The observer gets the handler and code 1, the code handleMessage maps to reloading
            // the watched set.
            appObserver = new SettingsObserver(getHandler(), 1);
            context.getContentResolver().registerContentObserver(
                    ConfigsContract.CONTENT_URI, true,
                    appObserver);
        } catch (Exception e) {
        }
    }

    private Handler getHandler() {
        return handler;
    }

    public BackgroundController(Context context) {
        this.context = context;
    }

    public void reset() {
        resetBackoffTimer();
    }

    /**
     * getHandler returns this field as is, so calls that post or schedule before init find no
     * handler.
     */
    void init(Looper looper) {
        handler = new WeakOwnerHandler(this, looper);
        getHandler().post(new FlushTask(this));
    }

    /**
     * Like onKillRequest and onFocus, empty keys are dropped and the work is posted as a task to
     * the handler's looper instead of running on the caller's thread.
     */
    void onLaunch(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getHandler().post(new DeferredStringTask(this, key));
    }

    void onKillRequest(String key, int memory) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getHandler().post(new DeferredIntTask(this, key, memory));
    }

    void onFocus(boolean fg, int uid, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getHandler().post(new DeferredFlagTask(this, fg, uid, key));
    }

    void unregisterObserver() {
        try {
            if (appObserver != null) {
                context.getContentResolver().unregisterContentObserver(
                        appObserver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The flag changes at once, while ClearTask runs later on the handler thread.
     */
    void onScreenOff() {
        screenOn = false;
        getHandler().post(new ClearTask(this));
    }


    void markScreenOn() {
        screenOn = true;
    }

    /**
     * what 0 carries a package key for checkApp and what 1 reloads the watched set; other codes
     * return false as unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                checkApp((String) msg.obj);
                return true;
            case 1:
                loadWatchedApps();
                return true;
            default:
                return false;
        }
    }
}
