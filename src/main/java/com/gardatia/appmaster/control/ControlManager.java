/*
 * Holds one shared list of background white-listed apps plus the user's unsaved edits to it. init
 * loads the list after the app scan ends, through LoadAppsTask on a new thread. It also registers
 * a ScanObserver that reloads the list on later provider changes. addApps and removeApps edit
 * appList and queue pendingAdd or pendingRemove, which saveWhiteList hands to SaveWhiteListTask to
 * write to the bgWhiteList column.
 */
package com.gardatia.appmaster.control;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.control.listeners.AppListProvider;
import com.gardatia.appmaster.provider.AppsContract;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ControlManager implements AppListProvider {

    private static String TAG = ControlManager.class.getSimpleName();

    /**
     * True from waitForScanAndLoad until LoadAppsTask ends; while it is set, ScanObserver ignores
     * changes so that loads do not overlap.
     */
    boolean scanning;
    List listeners;
    /**
     * Refilled by LoadAppsTask and edited by addApps and removeApps; getApps returns this same
     * list object, so callers see those changes.
     */
    List appList;
    /**
     * Set by saveWhiteList and cleared by SaveWhiteListTask, so the save's own provider updates do
     * not trigger a reload through ScanObserver.
     */
    boolean applyingWhiteList;
    /**
     * Removals not yet written as bgWhiteList=-1; SaveWhiteListTask clears it only after all its
     * writes succeed.
     */
    List pendingRemove;
    boolean changed;
    private AtomicBoolean lock;
    private ScanObserver scanObserver;
    ScanLifecycle callback;
    private Uri uri;
    private boolean observing;
    private boolean initialized;
    private boolean waitingForScan;
    private List changeListeners;
    /**
     * Additions since the last save; saveWhiteList turns those still in appList into the
     * bgWhiteList=1 batch and then clears it.
     */
    private List pendingAdd;
    private static volatile ControlManager instance = null;

    private ControlManager() {
        lock = new AtomicBoolean();
        listeners = new ArrayList();
        changeListeners = new ArrayList();
        appList = new ArrayList();
        pendingRemove = new ArrayList();

        pendingAdd = new ArrayList();
        callback = new ManagerCallback(ControlManager.this);
    }

    /**
     * Double-checked locking on a volatile field: the second null check inside the lock stops two
     * threads that both saw null from each building a manager.
     */
    public static ControlManager getInstance() {
        if (instance == null) {
            synchronized (ControlManager.class) {
                if (instance == null) {
                    instance = new ControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads at once if AppScanResultState reports the scan finished; otherwise it registers
     * callback, whose start() calls loadAppsAsync later.
     */
    final void waitForScanAndLoad() {
        scanning = true;
        if (AppScanResultState.isScanFinished()) {
            loadAppsAsync();
        } else {
            waitingForScan = true;
            AppScanResultState.addListener(callback);
        }
    }

    final void loadAppsAsync() {
        new Thread(new LoadAppsTask(ControlManager.this)).start();
    }

    /**
     * Unregisters any earlier observer first, so only one ScanObserver is live at a time. The
     * no-argument Handler binds to the calling thread's Looper, so onChange runs on that thread
     * and this method must be called from a thread that has a Looper.
     */
    public void registerObserver(Uri uri1) {
        synchronized (lock) {
            uri = uri1;
            ContentResolver contentResolver = AppState.getAppContext().getContentResolver();
            if (null != scanObserver) {
                contentResolver.unregisterContentObserver(scanObserver);
            }
            scanObserver = new ScanObserver(ControlManager.this, new Handler());
            contentResolver.registerContentObserver(uri, true, scanObserver);

            observing = true;
        }
    }

    public void addListener(ControlListener controlListener) {
        if (!listeners.contains(controlListener)) {
            listeners.add(controlListener);
        }
    }

    public void addChangeListener(ControlObserver controlObserver) {
        if (!changeListeners.contains(controlObserver)) {
            changeListeners.add(controlObserver);
        }
    }

    /**
     * Null or empty input is ignored and leaves changed untouched. Each app enters appList and
     * pendingAdd at most once; an app already in appList is still queued, so saving writes it as 1
     * again.
     */
    public void addApps(List<AppRecord> icons) {
        if (icons != null && icons.size() > 0) {
            changed = true;

            for (int i = 0; i < icons.size(); i++) {
                AppRecord icon = icons.get(i);
                if (!appList.contains(icon)) {
                    appList.add(icon);
                }

                if (!pendingAdd.contains(icon)) {
                    pendingAdd.add(icon);
                }
            }

        }
    }

    public void init() {
        initialized = true;
        waitForScanAndLoad();

        registerObserver(AppsContract.APPS_URI);
    }

    public void removeListener(ControlListener controlListener) {
        if (listeners.contains(controlListener)) {
            listeners.remove(controlListener);
        }
    }

    public void removeChangeListener(ControlObserver controlObserver) {
        if (changeListeners.contains(controlObserver)) {
            changeListeners.remove(controlObserver);
        }
    }

    /**
     * An app is queued in pendingRemove even if it was not listed, and it stays in pendingAdd;
     * saveWhiteList leaves it out of the add batch because it is no longer in appList.
     */
    public void removeApps(List<AppRecord> icons) {
        if (icons != null && icons.size() > 0) {
            changed = true;

            for (int i = 0; i < icons.size(); i++) {
                AppRecord icon = icons.get(i);
                if (appList.contains(icon)) {
                    appList.remove(icon);
                }

                if (!pendingRemove.contains(icon)) {
                    pendingRemove.add(icon);
                }
            }

        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Undoes init: the apps observer is unregistered, so the next init starts afresh.
     */
    public void release() {
        synchronized (lock) {
            if (null != scanObserver) {
                AppState.getAppContext().getContentResolver().unregisterContentObserver(scanObserver);
                scanObserver = null;
            }
            observing = false;
        }
        initialized = false;
    }

    public boolean isScanning() {
        return scanning;
    }

    public List<AppRecord> getApps() {
        return appList;
    }

    static final String[] QUERY_COLUMNS = {
            "pkgName",
            "uuvc",
            "deleted",
            "uid",
            "int1",
            "int2",
            "pkgName",
            "COL2",
    };

    /**
     * Returns the installed apps that are not yet in the current app list.
     */
    public List<AppRecord> getNewApps() {

        Cursor cursor = AppState.getAppContext().getContentResolver().query(AppsContract.APPS_URI, new String[]{"pkgName"}, "uuvc>0 AND deleted=0", null, null);

        List<String> pkgNames = new ArrayList<String>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String pkgName = cursor.getString(cursor.getColumnIndex("pkgName"));
                    if (!TextUtils.isEmpty(pkgName)) {
                        pkgNames.add(pkgName);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        List<AppRecord> newApps = new ArrayList<AppRecord>();
        String pkgName;
        for (int i = 0; i < pkgNames.size(); i++) {
            pkgName = pkgNames.get(i);
            AppRecord app = AppInfoLoader.loadPackage(AppState.getAppContext(), pkgName);
            if (app == null) {
                continue;
            }

            boolean exists = false;

            // Linear search per package: 50 loaded packages checked against 20 listed apps costs
            // 1000 equals calls.
            for (int j = 0; j < appList.size(); j++) {

                AppRecord record = (AppRecord) appList.get(j);
                if (app.equals(record)) {
                    exists = true;
                }
            }
            if (!exists) {
                newApps.add(app);
            }
        }
        return newApps;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * An app that was removed and then re-added is dropped from pendingRemove here and written as
     * 1, not -1. Example: removeApps(A) puts A in pendingRemove; addApps(A) puts it back in
     * appList and pendingAdd; this loop then moves A into the batch.
     */
    public void saveWhiteList() {
        applyingWhiteList = true;

        List<AppRecord> apps = new ArrayList<AppRecord>();
        for (int i = 0; i < appList.size(); i++) {
            AppRecord record = (AppRecord) appList.get(i);
            if (pendingRemove.contains(record)) {
                pendingRemove.remove(record);
            }
            if (pendingAdd.contains(record)) {
                apps.add(record);
            }
        }
        pendingAdd.clear();

        // The batch is a fresh list, but pendingRemove is shared and is read by the task on its
        // own thread.
        new Thread(new SaveWhiteListTask(ControlManager.this, apps)).start();
    }


}
