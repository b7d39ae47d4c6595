/*
 * Watches for changes to installed apps and merges them into one delayed refresh. init must run
 * first, with the Application context. It registers a content observer on the app-info URI and a
 * local broadcast receiver for the install and remove actions. Both the observer and the
 * receiver's background task end in scheduleRefresh. refreshAsync also reaches scheduleRefresh,
 * through RefreshTask on the AsyncTask executor. Listeners sit in a shared list that is guarded by
 * synchronizing on the list itself.
 */
package com.gardatia.appmaster.control;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.gardatia.appmaster.appstorebase.AppInfoContract;

import java.util.ArrayList;

public class AppMonitor {

    /**
     * This is set only by init. PackageChangeReceiver reads it from a background thread, so it is
     * null until init has run.
     */
    static Context appContext;

    // 短时间内收到多个应用变化事件时，只刷新一次
    static Handler handler = new RefreshHandler(Looper.getMainLooper());

    private static final int REFRESH_WHAT = 100;

    static ArrayList listeners = new ArrayList();

    private static volatile boolean mInited = false;

    private static PackageChangeReceiver receiver;

    private static AppStoreObserver observer;

    public static void refreshAsync() {
        AsyncTask.execute(new RefreshTask());
    }

    /**
     * Calls after the first successful one return at once. mInited is set last, so if a
     * registration throws, a later call tries again. Any context that is not an Application is
     * rejected with IllegalArgumentException.
     */
    public synchronized static void init(Context context) {
        if (mInited) {
            return;
        }

        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Only init from application instance");
        }

        appContext = context;
        observer = new AppStoreObserver();
        appContext.getContentResolver().registerContentObserver(AppInfoContract.CONTENT_URI, true, observer);

        receiver = new PackageChangeReceiver();
        IntentFilter ift = new IntentFilter();
        ift.addAction("com.gardatia.appmaster.action.AppInstalled");
        ift.addAction("com.gardatia.appmaster.action.AppRemoved");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, ift);

        mInited = true;
    }

    /**
     * A null listener is ignored, and a listener already in the list is not added twice.
     */
    public static void addListener(ChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(ChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }


    /**
     * Each call drops the pending refresh message and posts a new one 500 ms later. Three events
     * at 0, 200 and 400 ms therefore give one message, at 900 ms.
     */
    static void scheduleRefresh() {
        handler.removeMessages(REFRESH_WHAT);
        handler.sendEmptyMessageDelayed(REFRESH_WHAT, 500);
    }

}
