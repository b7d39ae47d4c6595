package com.gardatia.appmaster.control;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppInfo;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.AppsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app scan. As a service it brings the apps table in line with the installed packages
 * (ACTION_StartupService, extras scanPreinstalledOnly and callbackIntent) or with one package
 * (ACTION_ADD_APK, ACTION_REMOVE_APK, ACTION_UPDATE_APK, extra pkgName). Its statics hold the scan
 * state and the listeners: a ScanLifecycle gets stop() when a scan begins and start() once its
 * result is ready, on the main thread.
 */
public class AppScanResultState extends Service {

    private static final int IDLE = 0;
    private static final int SCANNING = 1;
    private static final int DONE = 2;

    private static volatile int scanStatus = IDLE;
    private static volatile boolean active;
    private static AppScanResultState instance;
    private static final List<ScanLifecycle> scanListeners = new ArrayList<>();
    private static final List<PackageEventListener> packageListeners = new ArrayList<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final List<AppInfo> appInfos = new ArrayList<>();

    public static synchronized AppScanResultState getInstance() {
        if (instance == null) {
            instance = new AppScanResultState();
        }
        return instance;
    }

    public static boolean isScanFinished() {
        return scanStatus == DONE;
    }

    public static boolean isResultReady() {
        return isScanFinished();
    }

    public static boolean hasScanResult() {
        return isScanFinished();
    }

    public static boolean hasResult() {
        return isScanFinished();
    }

    public static boolean isCompleted() {
        return isScanFinished();
    }

    public static boolean isScanCompleted() {
        return isScanFinished();
    }

    /**
     * True while the scan service is running.
     */
    public static boolean isActive() {
        return active;
    }

    public static void addListener(ScanLifecycle listener) {
        synchronized (scanListeners) {
            if (!scanListeners.contains(listener)) {
                scanListeners.add(listener);
            }
        }
    }

    public static void removeListener(ScanLifecycle listener) {
        synchronized (scanListeners) {
            scanListeners.remove(listener);
        }
    }

    public static void register(ScanLifecycle listener) {
        addListener(listener);
    }

    public static void unregister(ScanLifecycle listener) {
        removeListener(listener);
    }

    public static void registerScanListener(ScanLifecycle listener) {
        addListener(listener);
    }

    public static void unregisterScanListener(ScanLifecycle listener) {
        removeListener(listener);
    }

    public static void unregisterListener(ScanLifecycle listener) {
        removeListener(listener);
    }

    public static void addListener(PackageEventListener listener) {
        synchronized (packageListeners) {
            if (!packageListeners.contains(listener)) {
                packageListeners.add(listener);
            }
        }
    }

    public static void removeListener(PackageEventListener listener) {
        synchronized (packageListeners) {
            packageListeners.remove(listener);
        }
    }

    public static void registerListener(PackageEventListener listener) {
        addListener(listener);
    }

    public static void unregisterListener(PackageEventListener listener) {
        removeListener(listener);
    }

    /**
     * Registers the listener and scans all installed packages, unless a scan is already running
     * (the listener then hears of that one).
     */
    public static void startScan(ScanLifecycle listener) {
        addListener(listener);
        requestScan(null, false);
    }

    private static void requestScan(final Intent callbackIntent, final boolean preinstalledOnly) {
        synchronized (scanListeners) {
            if (scanStatus == SCANNING) {
                return;
            }
            scanStatus = SCANNING;
        }
        notifyScan(false);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Context context = AppState.getAppContext();
                try {
                    getInstance().scanApps(context, preinstalledOnly);
                } finally {
                    scanStatus = DONE;
                    notifyScan(true);
                }
                if (callbackIntent != null) {
                    callbackIntent.putExtra("scanPreinstalledDone", true);
                    callbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(callbackIntent);
                }
            }
        });
    }

    private static void notifyScan(final boolean finished) {
        final List<ScanLifecycle> listeners;
        synchronized (scanListeners) {
            listeners = new ArrayList<>(scanListeners);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ScanLifecycle listener : listeners) {
                    if (finished) {
                        listener.start();
                    } else {
                        listener.stop();
                    }
                }
            }
        });
    }

    private static void notifyPackage(final String action, final String pkgName) {
        final List<PackageEventListener> listeners;
        synchronized (packageListeners) {
            listeners = new ArrayList<>(packageListeners);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PackageEventListener listener : listeners) {
                    if ("ACTION_ADD_APK".equals(action)) {
                        listener.onPackageAdded(pkgName);
                    } else if ("ACTION_REMOVE_APK".equals(action)) {
                        listener.onPackageRemoved(pkgName);
                    } else {
                        listener.onPackageChanged(pkgName);
                    }
                }
            }
        });
    }

    /**
     * A package with no row (ScanActionHandler.onRemoved): its record is built and saved.
     */
    static void removePackage(String pkgName, AppScanResultState state) {
        AppInfoLoader.loadPackageRecord(AppState.getAppContext(), pkgName, true);
    }

    /**
     * A row whose package was updated since it was stored: its record is rebuilt and saved.
     */
    static void updateRow(String pkgName, AppScanResultState state) {
        AppInfoLoader.loadPackageRecord(AppState.getAppContext(), pkgName, true);
    }

    /**
     * A row whose package is no longer installed: the row is marked deleted.
     */
    static void removeRow(String pkgName, AppScanResultState state) {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        AppState.getAppContext().getContentResolver().update(AppsContract.APPS_URI, values,
                "pkgName=?", new String[]{pkgName});
    }

    /**
     * Walks the installed packages and the stored rows, both ordered by package name, and lets
     * ScanClassifierImpl choose what ScanActionHandler does with each pair.
     */
    final void scanApps(Context context, boolean preinstalledOnly) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = new ArrayList<>();
        for (PackageInfo pi : pm.getInstalledPackages(0)) {
            if (!preinstalledOnly || (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                packages.add(pi);
            }
        }
        Collections.sort(packages, new PackageNameComparator(this));
        Cursor cursor = context.getContentResolver().query(AppsContract.APPS_URI, AppsContract.PROJECTION_BASIC,
                preinstalledOnly ? "flags&1!=0" : null, null, "pkgName");
        if (cursor == null) {
            return;
        }
        try {
            Iterator rows = new CursorIterator(this, cursor);
            ScanClassifier classifier = new ScanClassifierImpl(this, cursor);
            ScanActionListener handler = new ScanActionHandler(this, cursor);
            Integer row = cursor.getCount() > 0 ? (Integer) rows.next() : null;
            int index = 0;
            PackageInfo pkg = index < packages.size() ? packages.get(index) : null;
            while (row != null || pkg != null) {
                boolean nextRow = false;
                boolean nextPkg = false;
                switch (classifier.classify(row, pkg)) {
                    case 1:
                        handler.onUpdated(row, pkg);
                        nextRow = true;
                        nextPkg = true;
                        break;
                    case 2:
                        handler.onRemoved(pkg);
                        nextPkg = true;
                        break;
                    case 3:
                        handler.onAdded(row);
                        nextRow = true;
                        break;
                    case 4:
                        nextRow = true;
                        break;
                    case 5:
                        nextPkg = true;
                        break;
                    default:
                        if (row == null) {
                            handler.onRemoved(pkg);
                            nextPkg = true;
                        } else if (pkg == null) {
                            handler.onAdded(row);
                            nextRow = true;
                        } else {
                            handler.onChanged(row, pkg);
                            nextRow = true;
                            nextPkg = true;
                        }
                        break;
                }
                if (nextRow) {
                    row = rows.hasNext() ? (Integer) rows.next() : null;
                }
                if (nextPkg) {
                    index++;
                    pkg = index < packages.size() ? packages.get(index) : null;
                }
            }
        } finally {
            cursor.close();
        }
        loadAppInfos(context);
    }

    private void loadAppInfos(Context context) {
        List<AppInfo> result = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(AppsContract.APPS_URI, AppsContract.PROJECTION_FULL,
                "deleted=0", null, "pkgName");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    AppsContract entry = AppConfigDao.readAppInfo(cursor);
                    result.add(new AppInfo(entry.pkgName, entry.label, (entry.flags & ApplicationInfo.FLAG_SYSTEM) != 0,
                            entry.ignored, entry.uuvc > 0));
                }
            } finally {
                cursor.close();
            }
        }
        synchronized (appInfos) {
            appInfos.clear();
            appInfos.addAll(result);
        }
    }

    public List<AppInfo> getAppInfos() {
        synchronized (appInfos) {
            return new ArrayList<>(appInfos);
        }
    }

    /**
     * The scanned apps that are purged, so monitored.
     */
    public List<AppInfo> getMonitoredApps() {
        List<AppInfo> result = new ArrayList<>();
        for (AppInfo info : getAppInfos()) {
            if (info.isPurged()) {
                result.add(info);
            }
        }
        return result;
    }

    public AppInfo getAppInfo(String pkgName) {
        synchronized (appInfos) {
            for (AppInfo info : appInfos) {
                if (info.getPackageName().equals(pkgName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Adds a permission result a purged app reported to that app's scanned entry.
     */
    public void putPermission(String pkgName, Object record) {
        AppInfo info = getAppInfo(pkgName);
        if (info != null) {
            info.getPermissions().add(record);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        active = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("ACTION_StartupService".equals(action)) {
                requestScan((Intent) intent.getParcelableExtra("callbackIntent"),
                        intent.getBooleanExtra("scanPreinstalledOnly", false));
            } else if (action != null && intent.getStringExtra("pkgName") != null) {
                final String pkgName = intent.getStringExtra("pkgName");
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        if ("ACTION_REMOVE_APK".equals(action)) {
                            removeRow(pkgName, AppScanResultState.this);
                        } else {
                            updateRow(pkgName, AppScanResultState.this);
                        }
                        loadAppInfos(AppState.getAppContext());
                        notifyPackage(action, pkgName);
                    }
                });
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        active = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
