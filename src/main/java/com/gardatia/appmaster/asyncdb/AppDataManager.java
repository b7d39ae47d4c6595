/*
 * Keeps one shared worker that saves, soft-deletes and looks up app records one task at a time,
 * while each public method blocks its caller until the task ends and returns the result. saveApp
 * runs SaveAppTask, which writes the record and then calls back into isUnconfigured and
 * updateConfig. deleteApp runs MarkDeletedTask and queryApp runs QueryAppTask. The executor has a
 * single thread, so tasks run in the order they were submitted and never overlap. An interruption
 * or an exception inside a task is printed, and the caller then gets false or null.
 */
package com.gardatia.appmaster.asyncdb;

import android.content.Context;
import android.database.Cursor;

import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.util.PermissionViewUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * handily persist/read app data asynchronously using {@link ExecutorService}
 */
public class AppDataManager {

    private static final String TAG = AppDataManager.class.getSimpleName();

    private static AppDataManager instance;

    /**
     * The method is synchronized, so two threads making the first call at once still create only
     * one manager and one worker thread.
     */
    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    private final Context context;
    private final ExecutorService executor;

    private AppDataManager() {
        context = AppState.getAppContext();
        // One thread means a save and a delete for the same package can't interleave; each one
        // waits for the tasks queued before it.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Builds the permission items for the package, then stores their levels and checks the
     * location grant. An empty list writes nothing, so the package stays as it was.
     */
    static void updateConfig(Context context, String packageName) {
        List permissions = PermissionViewUtils.buildPermissionItems(packageName);

        if (permissions.size() >= 1) {
            AppConfigDao.updatePermissionLevels(context, packageName, permissions);
            AppConfigDao.checkLocationGrant(context, packageName, permissions);
        }
    }

    /**
     * Reads only the first matching row. The result is true when the cursor is null, when no row
     * matches, or when configured is 0. For example, configured=1 gives false and an unknown
     * package gives true.
     */
    static boolean isUnconfigured(Context context, String packageName) {
        Cursor cursor = context.getContentResolver().query(AppsContract.APPS_URI, new String[]{"configured"},
                "pkgName=?", new String[]{packageName}, null);
        boolean result = true;
        if (cursor != null) {
            result = !(cursor.moveToFirst() && (cursor.getInt(0) != 0));
            cursor.close();
        }
        return result;
    }

    public boolean saveApp(AppsContract app) {
        // get() blocks this thread until the worker has run every earlier task and this one. A
        // task that throws reaches here as ExecutionException, and the method returns false.
        Future<Boolean> future = executor.submit(new SaveAppTask(app));
        boolean r = false;
        try {
            r = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return r;
    }

    public boolean deleteApp(String packageName) {
        Future<Boolean> future = executor.submit(new MarkDeletedTask(packageName));
        boolean r = false;
        try {
            r = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return r;
    }

    public AppsContract queryApp(String packageName) {
        // The result stays null when the lookup fails or is interrupted, so callers can't tell a
        // failure from a missing record.
        Future<AppsContract> future = executor.submit(new QueryAppTask(packageName));
        AppsContract app = null;

        try {
            app = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return app;
    }
}
