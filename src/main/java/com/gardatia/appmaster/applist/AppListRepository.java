/*
 * Builds app lists and two summary counts from content-provider queries over installed apps, store
 * app info and an ignore-update table, filtered against a blacklist and purge eligibility.
 * buildAppLists is static and builds the lists inside AppListLoadTask, returning a SparseArray
 * keyed by category. computeCounts reports its counts through CountsCallbackBridge into setCounts,
 * so the singleton's two count fields change only while refreshCounts holds the instance lock.
 * Readers get counts in one of two ways: they refresh synchronously on the calling thread, or they
 * observe an Observable that refreshes on the IO scheduler and emits on the main thread.
 */
package com.gardatia.appmaster.applist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.AppInfoContract;
import com.gardatia.appmaster.appstorebase.IgnoreUpdateTable;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.control.permission.model.BlacklistEntry;
import com.gardatia.appmaster.control.permission.purge.PurgeEligibility;
import com.gardatia.appmaster.core2.TaskResult;
import com.gardatia.appmaster.core.model.CountsResult;
import com.gardatia.appmaster.provider.AppsContract;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AppListRepository implements AppListProvider {
    private static final String TAG = AppListRepository.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppListProvider sInstance;
    /**
     * Holds the first count passed to setCounts, which is the store-updatable package count from
     * computeCounts; it stays 0 until the first refresh.
     */
    private int mSensitiveCount;
    /**
     * Holds the second count: the installed packages left after computeCounts removes ignored,
     * blacklisted and non-purgeable ones.
     */
    private int mOtherCount;

    private AppListRepository() {
    }

    /**
     * Reads versionCode from the first apps row whose pkgName matches. It returns 0 when the
     * cursor is null or no row matches, so a package missing from the table compares as version 0.
     * The cursor is closed even if reading throws.
     */
    private static int queryVersionCode(Context context, String packageName){
        ContentResolver contentResolver = context.getContentResolver();
        int versionCode = 0;
        Cursor cursor = contentResolver.query(AppsContract.APPS_URI, new String[]{"versionCode"}, "pkgName=?"
                , new String[]{packageName}, null);

        if (cursor!=null){
            try {
                if (cursor.moveToFirst()){
                    versionCode = cursor.getInt(0);
                }
            }finally {
                cursor.close();
            }
        }

        return versionCode;
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    synchronized public static AppListProvider getInstance() {
        if (sInstance == null) {
            sInstance = new AppListRepository();
        }

        return sInstance;
    }

    /**
     * Called through CountsCallbackBridge during refreshCounts, which holds the instance lock.
     */
    void setCounts(int sensitive, int other) {
        mSensitiveCount = sensitive;
        mOtherCount = other;
    }


    /**
     * Computes two counts in three passes (installed rows, ignore-update packages, store packages)
     * and then reports them once through the callback. Example: installed rows are A (ignored), B
     * (blacklisted), C, and D (not purgeable); store rows are A, E and F, with F marked
     * ignore-update. The updatable set is {E}, because A is installed and F is marked. The other
     * set ends as {C}, so the callback receives (1, 1).
     */
    private static void computeCounts(Context context, CountsCallback callback) {
        ContentResolver cr = context.getContentResolver();
        HashSet<String> customApps = new HashSet<>();
        HashSet<String> ignoredApps = new HashSet<>();
        HashSet<String> sensitiveApps = new HashSet<>();
        Cursor cursor = cr.query(AppsContract.APPS_URI, new String[]{"pkgName", "ignored", "isSensitive"}, "uuvc<=0 AND deleted=0 AND flags&1=0", null, null);
        boolean ignored;
        boolean sensitive;

        if(null != cursor) {
            try {
                while (cursor.moveToNext()) {
                    String packageName = cursor.getString(0);
                    ignored = cursor.getInt(1) == 0 ? false : true;
                    // Sensitivity comes from a blacklist lookup by package name.
                    sensitive = BlackListDb.getInstance().findEntry(packageName) != null ? true : false;


                    if (ignored) {
                        ignoredApps.add(packageName);
                    }

                    if (sensitive) {
                        sensitiveApps.add(packageName);
                    }

                    // Every filtered row is added here, including ignored and sensitive ones,
                    // because the store pass below must exclude all of them. Removals happen only
                    // after that pass.
                    customApps.add(packageName);
                }
            } finally {
                cursor.close();
            }
        }

        HashSet<String> markIgnoredUpdate = new HashSet<>();
        cursor = cr.query(IgnoreUpdateTable.IGNORE_UPDATE_URI, new String[]{"packageName"}, null, null, null);
        if (cursor!=null){
            try {
                while (cursor.moveToNext()){
                    markIgnoredUpdate.add(cursor.getString(0));
                }
            }finally {
                cursor.close();
            }
        }

        HashSet<String> updatableApps = new HashSet<>();
        cursor = cr.query(AppInfoContract.CONTENT_URI, new String[]{"packageName"}, null, null, null);

        if (cursor!=null){
            try {
                while (cursor.moveToNext()){
                    String packageName = cursor.getString(0);
                    // A store package counts as updatable only when it has no filtered installed
                    // row and is not marked to ignore updates.
                    if (!customApps.contains(packageName) && !markIgnoredUpdate.contains(packageName)){
                        updatableApps.add(packageName);
                    }
                }
            }finally {
                cursor.close();
            }
        }

        for (String pkg : ignoredApps) {
            customApps.remove(pkg);
        }

        for(String pkg : sensitiveApps) {
            customApps.remove(pkg);
        }

        // Drops packages with non-empty names that PurgeEligibility rejects; an empty name stays
        // counted. Removal goes through the iterator so the set can shrink during the loop without
        // a ConcurrentModificationException.
        for (Iterator<String> iter = customApps.iterator(); iter.hasNext();) {
            String app = iter.next();

            if (!TextUtils.isEmpty(app) && !PurgeEligibility.canPurgePackage(app)) {
                iter.remove();
            }
        }

        // With a null callback the counts are computed and then discarded.
        if (callback != null) {
            callback.onCountsChanged(updatableApps.size(), customApps.size());
        }
    }

    /**
     * Matches pkg's salted hash against each entry's getMd5() value. It scans the whole set once
     * for every call.
     */
    private static boolean containsPackage(Collection<BlacklistEntry> appPermissionInfoList, String pkg) {
        String md5 = BlacklistEntry.hashMd5(pkg);
        for (BlacklistEntry appPermissionInfo : appPermissionInfoList) {
            if (md5.equals(appPermissionInfo.getMd5())) {
                return true;
            }
        }

        return false;
    }

    /* package */ static SparseArray buildAppLists(int loadMode) {
        // Builds the lists for one load mode, running every query on the calling thread. Mode 1
        // fills keys 2 to 5 from installed rows, and mode 0 fills keys 0 and 1. Any other mode
        // yields keys 2 to 5 holding empty lists, or an empty array when the apps query returns
        // null. Each listed row is wrapped in a TaskResult.
        ArrayList<TaskResult> updatablesList = new ArrayList<>();
        ArrayList<TaskResult> ignoredUpdatablesList = new ArrayList<>();
        ArrayList<TaskResult> installedUpdatablesList = new ArrayList<>();
        ArrayList<TaskResult> normalList = new ArrayList<>();
        ArrayList<TaskResult> ignoredInstalledUpdatablesList = new ArrayList<>();
        ArrayList<TaskResult> ignoredNormalList = new ArrayList<>();

        SparseArray result = new SparseArray();

        Context context = AppState.getAppContext();
        final ContentResolver cr = context.getContentResolver();

        // Loaded once. containsPackage rescans this set for each installed row, so the cost grows
        // with rows times entries.
        Set<BlacklistEntry> disguiseEntryList = BlackListDb.getInstance().getAllEntries();
        Cursor cursor = cr.query(IgnoreUpdateTable.IGNORE_UPDATE_URI, new String[]{"packageName"}, null, null, null);
        HashSet<String> ignoreUpdatePackages = new HashSet<String>();

        if (cursor!=null){
            try {
                while (cursor.moveToNext()){
                    ignoreUpdatePackages.add(cursor.getString(0));
                }
            }finally {
                cursor.close();
            }
        }

        HashSet<String> updatablePackages = new HashSet<String>();
        cursor = cr.query(AppInfoContract.CONTENT_URI, new String[]{"packageName"}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String pkgName = cursor.getString(0);
                    updatablePackages.add(pkgName);
                }
            } finally {
                cursor.close();
            }
        }

        HashSet<String> customPackage = new HashSet<>();
        // Uses the same row filter as computeCounts and sorts by localized label, then package
        // name, so each list keeps that order.
        cursor = cr.query(AppsContract.APPS_URI, AppsContract.PROJECTION_FULL, "uuvc<=0 AND deleted=0 AND flags&1=0", null, "label COLLATE LOCALIZED, pkgName");
        AppRecord appRecord;
        boolean ignored;

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String packageName = cursor.getString(cursor.getColumnIndexOrThrow("pkgName"));
                    // Added before any mode or blacklist check, so in mode 0 every filtered
                    // installed row, blacklisted or not, is excluded from the store lists.
                    customPackage.add(packageName);

                    // mode 1 lists installed apps; keys 2..5 split them by store update and ignore flag
                    if (!containsPackage(disguiseEntryList, packageName)
                            && PurgeEligibility.canPurgePackage(packageName)
                            && loadMode == 1) {
                        // Column 14 of the full projection is read as the flag that routes a row
                        // to the ignored lists.
                        ignored = cursor.getInt(14) == 0 ? false : true;
                        appRecord = AppInfoLoader.fromCursor(cursor);

                        if (updatablePackages.contains(packageName)) {
                            AppSettings appSettings = AppInfoContract.queryByPackageName(context, packageName);

                            // Example: an installed versionCode of 10 and a store versionCode of
                            // 12 add the store entry to an updatable list. Equal codes add
                            // nothing, and null settings add nothing.
                            if (appSettings != null && (appRecord==null || appRecord.getVersionCode() != appSettings.getVersionCode())) {
                                (ignored ? ignoredInstalledUpdatablesList : installedUpdatablesList).add(new TaskResult(appSettings));
                            }

                            // Skips the normal lists, so a package present in the store table
                            // never appears there, even when no update is listed.
                            continue;
                        }

                        (ignored ? ignoredNormalList : normalList).add(new TaskResult(appRecord));
                    }
                }

                result.clear();
                result.put(2, installedUpdatablesList);
                result.put(3, normalList);
                result.put(4, ignoredInstalledUpdatablesList);
                result.put(5, ignoredNormalList);
            } finally {
                cursor.close();
            }
        }

        // mode 0 lists store apps that are not installed, under keys 0 and 1
        if (loadMode == 0) {
            cursor = cr.query(AppInfoContract.CONTENT_URI, AppInfoContract.COLUMNS, null, null, "label COLLATE LOCALIZED, packageName");

            if (null != cursor) {
                try {
                    while (cursor.moveToNext()) {
                        // Column 2 of AppInfoContract.COLUMNS is read as the package name.
                        String packageName = cursor.getString(2);

                        if (!customPackage.contains(packageName)) {
                            int versionCode = queryVersionCode(context, packageName);
                            AppSettings info = AppInfoContract.fromCursor(cursor);

                            // This costs one extra apps query per store row. Example: a package
                            // with no apps row gets 0, so a store versionCode of 7 lists it while
                            // a store versionCode of 0 drops it. Packages in the ignore-update
                            // table go to key 1 and the rest go to key 0.
                            if (versionCode != info.getVersionCode()) {
                                (ignoreUpdatePackages.contains(packageName) ? ignoredUpdatablesList : updatablesList).add(new TaskResult(info));
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }

            // Discards keys 2 to 5 from the first pass, which in mode 0 hold only empty lists, so
            // only keys 0 and 1 reach the caller.
            result.clear();
            result.put(0, updatablesList);
            result.put(1, ignoredUpdatablesList);
        }

        return result;
    }

    /* package */ void publishCounts(Subscriber callback) {
        // Refreshes counts synchronously on the subscribing thread, then emits one CountsResult
        // and completes.
        refreshCounts();
        callback.onNext(new CountsResult(mSensitiveCount, mOtherCount));
        callback.onCompleted();
    }

    /**
     * Each subscription runs PublishResultAction, which calls publishCounts for that subscriber.
     */
    private Observable createObservable() {
        return Observable.create(PublishResultAction.create(this));
    }

    /**
     * Serializes count refreshes on the instance lock, so one run's setCounts cannot interleave
     * with another's. The content queries run on the calling thread.
     */
    synchronized private void refreshCounts() {
        AppListRepository.computeCounts(AppState.getAppContext(), CountsCallbackBridge.create(this));
    }

    /**
     * Returns only the first count. With load false it returns the cached value, which is 0 before
     * any refresh.
     */
    @Override
    public int getCount(boolean load) {
        if (load) {
            refreshCounts();
        }
        return mSensitiveCount;
    }

    /**
     * Starts a new AsyncTask on each call; the callback runs on the main thread when the load
     * finishes.
     */
    @Override
    public void loadAppLists(int loadMode, ResultCallback callback) {
        new AppListLoadTask(this, loadMode, callback).execute(new Void[0]);
    }

    /**
     * The refresh and emission run on the IO scheduler, and the subscriber receives the single
     * CountsResult on the main thread.
     */
    @Override
    public void observeCounts(Subscriber callback) {
        createObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Refreshes synchronously and returns the sum of both counts; for example, 3 updatable and 5
     * others give 8.
     */
    @Override
    public int getTotalCount() {
        refreshCounts();
        return mSensitiveCount + mOtherCount;
    }
}
