/*
 * Loads the app list for a LoadingStateView by querying the apps content provider on a
 * single-thread executor through ScanTask, then pushing the results back to the view. start
 * creates the executor, resets the permission filter and registers a ChangeObserver, whose change
 * notifications reach RefreshHandler and trigger a new load. setCallback must come before start,
 * because start, queryApps and the count methods read the view's context and state. stop
 * unregisters the observer, drops any pending reload and shuts the executor down.
 */
package com.gardatia.appmaster.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.purge.PurgeEligibility;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.ui.views.LoadingStateView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppListLoader {
    /**
     * Receives the debounced reload message posted by ChangeObserver and turns it into startLoad.
     */
    Handler handler = new RefreshHandler(this);
    LoadingStateView callback;
    /**
     * PermissionType.None means no permission filtering. ScanTask reads this field on both the
     * background and the result thread.
     */
    PermissionType filter;
    private Executor executor;
    private ChangeObserver observer;

    public void setCallback(LoadingStateView callback) {
        this.callback = callback;
    }

    public void start () {
        // A single thread runs queued scans one at a time, in the order they were submitted.
        executor = Executors.newSingleThreadExecutor();
        filter = PermissionType.None;

        registerObserver(callback.getContext());
        reload();
    }

    public void stop () {
        unregisterObserver(callback.getContext());
        // A reload that the observer has already scheduled would run on the shut-down executor.
        handler.removeMessages(ChangeObserver.MSG_RELOAD);
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
    }

    public void onPause () {
    }
    public void onResume () {
    }

    public void addItem (AppRecord data) {
        if (callback != null) {
            callback.addItem(data);
        }
    }

    /**
     * Only a real change of type reloads; passing the current type does nothing.
     */
    public void setFilter(PermissionType type) {
        if (filter != type) {
            filter = type;
            reload();
        }
    }

    final void startLoad() {
        new ScanTask(this).executeOnExecutor(executor);
    }

    /**
     * Runs on the executor thread. The view's state picks the selection: 1 gives sensitive apps, 2
     * gives ignored apps, and 0 or any other value gives apps that are neither. Rows come back
     * sorted by localized label, then package name. The result is empty when the view has no
     * context or the query returns no cursor.
     */
    final List queryApps() {
        int state = callback.getState();

        List result = new ArrayList();
        // This local string shadows the field, so the permission filter below has to be read as
        // this.filter.
        String filter;
        Context context = callback.getContext();

        if (context != null) {

            switch (state) {
                default:
                case 0:
                    filter = "uuvc<=0 AND deleted=0 AND ignored=0 AND isSensitive=0 AND flags&1=0";
                    break;
                case 1:
                    filter = "uuvc<=0 AND deleted=0 AND ignored=0 AND isSensitive!=0 AND flags&1=0";
                    break;
                case 2:
                    filter = "uuvc<=0 AND deleted=0 AND ignored!=0 AND flags&1=0";
                    break;
            }
            Cursor c = context.getContentResolver().query(AppsContract.APPS_URI,
                AppsContract.PROJECTION_FULL,
                filter,
                null,
                "label COLLATE LOCALIZED, pkgName");
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        AppRecord a = AppInfoLoader.fromCursor(c);
                        // With a permission filter set, apps that lack that permission are
                        // skipped.
                        if (this.filter != PermissionType.None) {
                            if (a.findPermissionInfo(this.filter) == null) {
                                continue;
                            }
                        }
                        // Only packages that PurgeEligibility accepts are kept, which is the same
                        // rule countRows applies when it subtracts.
                        if (PurgeEligibility.canPurgePackage(a.getPackageName())) {
                            result.add(a);
                        }
                    }
                } finally {
                    c.close();
                }
            }
        }
        return result;
    }

    final void publish(Collection apps, int att, int ign) {
        showProgress();
        dismissProgress();
        callback.updateData(apps, att, ign);
    }

    final void hideProgress() {
        callback.hideLoading();
    }

    final void showProgress() {
        callback.showLoading();
    }

    private void dismissProgress() {
        callback.dismissLoading();
    }

    private void beginUpdate() {
        callback.clearItems();
    }

    /**
     * Clears the view's items before queuing the scan, so the list empties at once and the new
     * data arrives later through publish.
     */
    private void reload() {
        dismissProgress();
        beginUpdate();
        startLoad();
    }

    /**
     * In countRows, 0 selects sensitive rows and 1 selects ignored rows, which is not the
     * numbering queryApps uses for view states.
     */
    final int countSensitive(Context context) {
        return countRows(context, 0);
    }

    final int countIgnored(Context context) {
        return countRows(context, 1);
    }

    // Counts matching rows, leaving out packages that cannot be purged.
    private int countRows(Context context, int state) {
        // Any other state returns 0 without running a query.
        if (state == 0
                || state == 1) {
            String filter = state == 0
                    ? "uuvc<=0 AND deleted=0 AND ignored=0 AND isSensitive!=0 AND flags&1=0"
                    : "uuvc<=0 AND deleted=0 AND ignored!=0 AND flags&1=0";

            int result = 0;
            int canPurge = 0;
            Cursor c = context.getContentResolver().query(AppsContract.APPS_URI,
                    new String[]{"pkgName"}, filter, null, null);
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        result += 1;
                        String pkg = c.getString(0);
                        if (!PurgeEligibility.canPurgePackage(pkg)) {
                            canPurge += 1;
                        }
                    }
                } finally {
                    c.close();
                }
            }
            // For example, 5 matching rows of which 2 are not purgeable gives 3.
            result -= canPurge;
            return result;
        }
        return 0;
    }

    private void registerObserver(Context context) {
        if (context != null) {
            // Passing true for notifyForDescendants means changes under child URIs of the apps URI
            // also notify the observer.
            observer = new ChangeObserver(this, handler);
            context.getContentResolver().registerContentObserver(AppsContract.APPS_URI, true, observer);
        }
    }

    private void unregisterObserver(Context context) {
        if (observer != null && context != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

}
