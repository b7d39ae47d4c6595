/*
 * Keeps a one-day history of per-package memory usage in the boost history provider and derives
 * delays and totals from it. saveMemoryUsage inserts a row keyed by the package's id in the apps
 * table, prunes rows older than a day and broadcasts action_change_boost_info; recordMemoryUsage
 * measures PSS first and then calls it. An instance registers BoostInfoReceiver for that broadcast
 * in startListening, which forwards it to the stored BoostInfoListener until stopListening. The
 * static readers query the history, apps and config tables, return 0 or null when a query fails,
 * and scale stored memory by 1024.
 */
package com.gardatia.appmaster.common.service;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.data.provider.RecordStore;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.BoostHistoryContract;
import com.gardatia.appmaster.provider.ConfigAppContract;
import org.apache.commons.io.IOUtils;
import com.gardatia.appmaster.util.MemoryUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * hold the information when boost
 */
public class BoostInfoManager {
    private static final String TAG = BoostInfoManager.class.getSimpleName();

    /**
     * Base service interval of two minutes; computeBoostDelay adds a hash-based offset to it and
     * caps its result at five times this value.
     */
    private static final long BOOST_INTERVAL_MS = TimeUnit.MINUTES.toMillis(2);

    /**
     * A single receiver instance, so stopListening unregisters the same object that startListening
     * registered.
     */
    private final BroadcastReceiver receiver = new BoostInfoReceiver(this);
    /**
     * Read by BoostInfoReceiver on each broadcast; it is null while not listening.
     */
    BoostInfoListener listener;

    /**
     * Sums, over every app with history in the last day, the largest memory value recorded for it.
     * Rows arrive newest first: the first row for an app adds its value, with a negative value
     * counted as 0, and later rows add only the amount by which they exceed the largest seen so
     * far. Example: rows A=50, A=80, B=30 add 50, 30 and 30, giving 110, which is returned as
     * 112,640. Any query failure returns 0.
     */
    public static long getTotalMemoryLastDay() {
        Context context = AppState.getAppContext();
        Map<Long, Long> pkgMemoryCacheMap = new HashMap<>();

        Cursor cursor = null;
        long totalMemory = 0L;
        try {
            long endTime = System.currentTimeMillis();
            long beginTime = endTime - TimeUnit.DAYS.toMillis(1L);
            cursor = context.getContentResolver().query(BoostHistoryContract.BOOST_HISTORY_URI,
                    new String[]{"memory", "appId"},
                    "time BETWEEN ? AND ?",
                    new String[]{String.valueOf(beginTime), String.valueOf(endTime)}, "time DESC");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long currMemory;
                    long appId = cursor.getLong(1);
                    if (!pkgMemoryCacheMap.containsKey(appId)) {
                        currMemory = cursor.getLong(0);
                        if (currMemory < 0) {
                            currMemory = 0L;
                        }
                        totalMemory += currMemory;
                        pkgMemoryCacheMap.put(appId, currMemory);
                    } else {
                        long cache = pkgMemoryCacheMap.get(appId);
                        currMemory = cursor.getLong(0);
                        if (currMemory > cache) {
                            totalMemory += currMemory - cache;
                            pkgMemoryCacheMap.put(appId, currMemory);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
			totalMemory = 0L;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return totalMemory * 1024;
    }

    /**
     * Combines two capped parts into a delay in milliseconds. The first scales maxBoostInterval (1
     * hour, or 2 hours with 20 or more apps) by (2*uuvcCount +
     * needOptimizationCount)/(3*totalCount) and is skipped when totalCount is 0. The second, used
     * only when needOptimizationCount is nonzero, multiplies the delay derived from this app's
     * package name by runningCount and caps it at minBoostInterval (4 or 8 hours). Example: with
     * 10 apps, needOptimizationCount 4 and uuvcCount 2, the first part is 8*3,600,000/30 = 960,000
     * ms.
     */
    private static long computeBoostTime(Context context, int needOptimizationCount,
                                  int totalCount,
                                  int uuvcCount, int runningCount) {
        long maxBoostInterval;
        long minBoostInterval;

        if (totalCount < 20) {
            maxBoostInterval = TimeUnit.HOURS.toMillis(1);
        } else {
            maxBoostInterval = TimeUnit.HOURS.toMillis(2);
        }

        if (totalCount < 20) {
            minBoostInterval = TimeUnit.HOURS.toMillis(4);
        } else {
            minBoostInterval = TimeUnit.HOURS.toMillis(8);
        }

        long boostInterval = 0;
        if (totalCount != 0) {
            boostInterval = ((uuvcCount * 2 + needOptimizationCount) * maxBoostInterval) / (totalCount * 3);
            // The cap applies when the counts push the ratio above one.
            if (boostInterval > maxBoostInterval) {
                boostInterval = maxBoostInterval;
            }
        }

        long intervalByApps = 0;
        if (needOptimizationCount != 0) {
            String currPkg = context.getPackageName();
            intervalByApps = getDefaultDelay(currPkg) * runningCount;
            if (intervalByApps > minBoostInterval) {
                intervalByApps = minBoostInterval;
            }
        }
        return boostInterval + intervalByApps;
    }

    /**
     * Returns the largest memory value recorded for the package in the last day, times 1024. An
     * unknown package, no matching row, a negative value or a query failure gives 0.
     */
    public static long getMemoryForPackage(String packageName) {
        Context context = AppState.getAppContext();
        long memory;
        long appId = findPackageId(context, packageName);
        if (appId < 0) {
            return 0L;
        }
        Cursor cursor = null;
        try {
            long beginTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L);
            long endTime = System.currentTimeMillis();
            cursor = context.getContentResolver().query(BoostHistoryContract
                    .BOOST_HISTORY_URI, new String[]{
                    "MAX(memory)"
            }, "appId=? AND time BETWEEN ? AND ?",
                    new String[]{String.valueOf(appId), String.valueOf
                            (beginTime), String.valueOf(endTime)}, "_id DESC");

            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }

            memory = cursor.getLong(0);
            if (memory < 0) {
                memory = 0L;
            }
        } catch (Exception e) {
			memory = 0L;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return memory * 1024;
    }

    /**
     * Derives a per-package delay from the hash of the package name, so different packages get
     * different delays. maxBoostInterval is two minutes plus (hash mod 120) seconds and is added
     * when the package is unused; intervalForApp is one minute plus (hash mod 60) seconds and is
     * added once per boost in the last day. The sum is capped at ten minutes. Example: hash 150
     * gives 150,000 and 90,000 ms; an unused package with 3 boosts gets 420,000, and one with 6
     * boosts gets 690,000, capped to 600,000.
     */
    private static long computeBoostDelay(String pkg, boolean isPackageUnused,
                                          int totalBoostCount) {
        long delay = 0;
        long minIntervalForService;
        long randomIntervalForService;
        long maxBoostInterval;
        long intervalForApp;

        // per-package offset derived from the package name hash
        long hashDelay = Math.abs(pkg.hashCode());

        long minuteInMs = TimeUnit.MINUTES.toMillis(1);
        long minuteInSpan = TimeUnit.MINUTES.toSeconds(1);

        long secondInMs = TimeUnit.SECONDS.toMillis(1);
        long secondInSpan = TimeUnit.MINUTES.toSeconds(2);

        minIntervalForService = BOOST_INTERVAL_MS;
        randomIntervalForService = hashDelay % secondInSpan;

        // default intervalForService
        maxBoostInterval = minIntervalForService + secondInMs * randomIntervalForService;
        // default intervalForApp
        intervalForApp = minuteInMs + secondInMs * (hashDelay % minuteInSpan);

        if (isPackageUnused) {
            delay += maxBoostInterval;
        }

        if (totalBoostCount > 0) {
            delay += intervalForApp * totalBoostCount;
        }

        long maxDelay = minIntervalForService * 5;
        if (delay > maxDelay) {
            delay = maxDelay;
        }
        return delay;
    }

    /**
     * Measures the package's PSS through MemoryUtils and stores it; an empty name or a null
     * context does nothing.
     */
    public static void recordMemoryUsage(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName) && context != null) {
            saveMemoryUsage(context, packageName, MemoryUtils.getPackagePss(context,
                    packageName));
        }
    }

    /**
     * Records one usage sample. Non-positive usage, a null context, an empty name or a package
     * missing from the apps table are ignored. After the insert, rows older than one day are
     * deleted, which keeps the history to the window that every reader here queries. The change
     * broadcast is sent once this step is reached, including when the insert or delete throws.
     */
    public static void saveMemoryUsage(Context context, String packageName, long usageMemory) {
        if (usageMemory <= 0) {
            return;
        }

		ContentValues cv;
		if (context == null || TextUtils.isEmpty(packageName)) {
			return;
		}
		long appId = findPackageId(context, packageName);
		if (appId < 0) {
			return;
		}
        // Also records the package in RecordStore with the Forbidden state value.
        RecordStore.insertSimpleRecord(context,packageName, PermissionState.Forbidden.getValue
                ());

        //record memory usage into db
        try {
            cv = new ContentValues(3);
            cv.put("appId", appId);
            cv.put("memory", usageMemory);
            cv.put("time", System.currentTimeMillis());
            context.getContentResolver().insert(BoostHistoryContract.BOOST_HISTORY_URI, cv);

            //clear data outdated
            long oldDeadline = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L);
            context.getContentResolver().delete(BoostHistoryContract.BOOST_HISTORY_URI, "time<?",
                    new String[]{String.valueOf(oldDeadline)});
        } catch (Exception e) {
        }

        sendBoostChangedBroadcast(context);
    }

    /**
     * Gathers four counts and passes them to computeBoostTime: non-deleted apps, non-deleted apps
     * with uuvc above 0, config rows for a forbidden background-service permission, and history
     * rows from the last day. A missing or empty cursor leaves a count at 0, and any exception
     * returns 0.
     */
    public static long getTotalBoostDelay() {
        Context context = AppState.getAppContext();

        int needOptimizationCount = 0;
        int totalAppCount = 0;
        int mustSetCount = 0;
        int totalBoostCount = 0;
        Cursor totalAppCursor = null;
        Cursor totalBoostCursor = null;
        Cursor needOptimizationCursor = null;
        Cursor mustSetCursor = null;
        try {
            totalAppCursor = context.getContentResolver().query(AppsContract
                    .APPS_URI, new String[]{"COUNT(_id)"}, "deleted=0", null, null);
            if (totalAppCursor != null && totalAppCursor.moveToFirst()) {
                totalAppCount = totalAppCursor.getInt(0);
            }

            needOptimizationCursor = context.getContentResolver().query(AppsContract.APPS_URI, new
                    String[]{"COUNT(_id)"}, "uuvc>0 AND deleted=0", null,
                    null);
            if (needOptimizationCursor != null && needOptimizationCursor.moveToFirst()) {
                needOptimizationCount = needOptimizationCursor.getInt(0);
            }

            mustSetCursor = context.getContentResolver().query(ConfigAppContract.CONTENT_URI2,
                    new String[]{"COUNT(_id)"},
                    "configItemType=? AND int1=? AND int2=? AND uuvc>0 AND deleted=0",
                    new String[]{
                            Integer.toString(1),
                            Integer.toString(PermissionType.BACKGROUND_SERVICE.getCode()),
                            Integer.toString(PermissionState.Forbidden.getValue())
                    },
                    null);
            if (mustSetCursor != null && mustSetCursor.moveToFirst()) {
                mustSetCount = mustSetCursor.getInt(0);
            }

            long beginTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L);

            totalBoostCursor = context.getContentResolver().query(BoostHistoryContract
                    .BOOST_HISTORY_URI, new String[]{"COUNT(_id)"}, "time>?", new String[]{String.valueOf
                    (beginTime)}, null);

            if (totalBoostCursor != null && totalBoostCursor.moveToFirst()) {
                totalBoostCount = totalBoostCursor.getInt(0);
            }
            // Argument order maps mustSetCount to uuvcCount and the last-day boost count to
            // runningCount.
            return computeBoostTime(context, needOptimizationCount, totalAppCount, mustSetCount,
                    totalBoostCount);
        } catch (Exception e) {
			return 0L;
        } finally {
            IOUtils.closeQuietly(totalAppCursor);
            IOUtils.closeQuietly(totalBoostCursor);
			IOUtils.closeQuietly(needOptimizationCursor);
			IOUtils.closeQuietly(mustSetCursor);
        }
    }

    /**
     * Looks up the lowest _id in the apps table with this package name. It returns -1 when there
     * is none or the query fails, and callers treat that as an unknown package.
     */
    private static long findPackageId(Context context, String pkg) {
        long appId;
        Cursor cursor = null;
        try {
			cursor = context.getContentResolver().query(AppsContract.APPS_URI, new String[]{"_id"},
                    "pkgName=?", new String[]{pkg}, "_id ASC LIMIT 1");

            if (cursor != null && cursor.moveToFirst()) {
                appId =  cursor.getLong(0);
            } else {
				appId = -1L;
            }
        } catch (Exception e) {
			appId = -1L;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return appId;
    }

    /**
     * Checks whether the package has a forbidden background-service config row (isPkgUnused) and
     * counts its history rows from the last day, then passes both to computeBoostDelay. An empty
     * name or any failure returns 0. The count is queried only for a positive app id.
     */
    public static long getPackageBoostDelay(String packageName) {
		long packageBoostDelay;
		if (TextUtils.isEmpty(packageName)) {
			return 0;
		}
        Cursor cursor = null;
        Cursor totalBoostCursor = null;
        try {
            boolean isPkgUnused = false;
            Context context = AppState.getAppContext();
            cursor = context.getContentResolver().query(ConfigAppContract.CONTENT_URI2, new
                    String[]{"COUNT(_id)"},
                    "configItemType=? AND int1=? AND int2=? AND pkgName=? AND uuvc>0 AND deleted=0",
                    new String[]{
                            Integer.toString(1),
                            Integer.toString(PermissionType.BACKGROUND_SERVICE.getCode()),
                            Integer.toString(PermissionState.Forbidden.getValue()), packageName},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                isPkgUnused = cursor.getInt(0) > 0;
            }

            long appId = findPackageId(context, packageName);

            int totalBoostCount = 0;
            if (appId > 0) {
                long beginTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L);
                totalBoostCursor = context.getContentResolver().query(BoostHistoryContract
                        .BOOST_HISTORY_URI, new String[]{"COUNT(_id)"}, "time>? AND appId=?",
                        new String[]{String.valueOf(beginTime), String.valueOf(appId)},
                        null);
                if (totalBoostCursor != null && totalBoostCursor.moveToFirst()) {
                    totalBoostCount = totalBoostCursor.getInt(0);
                }
            }

            packageBoostDelay = computeBoostDelay(packageName, isPkgUnused, totalBoostCount);
        } catch (Exception e) {
			packageBoostDelay = 0L;
        } finally {
            IOUtils.closeQuietly(cursor);
            IOUtils.closeQuietly(totalBoostCursor);
        }
        return packageBoostDelay;
    }

    /**
     * One minute plus (hash mod 60) seconds; for example, a hash of 125 gives 60,000 + 5,000 =
     * 65,000 ms.
     */
    private static long getDefaultDelay(String packageName) {
        long delay = Math.abs(packageName.hashCode());
        return 60000L + TimeUnit.SECONDS.toMillis(delay % TimeUnit.MINUTES.toSeconds(1L));
    }

    /**
     * Reads the newest history row by _id, then looks up its apps row for the package name and
     * label, and scales memory by 1024. It returns null when either table has no matching row, the
     * app id is not positive, or a query fails.
     */
    public static ServiceInfo getLatestService(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        Cursor appCursor = null;
        try {
            cursor = resolver.query(BoostHistoryContract.BOOST_HISTORY_URI, new String[]{
                    "appId", "memory", "time"}, null,
                    null, "_id DESC LIMIT 1");
            if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
            int appId = cursor.getInt(0);
			long usedMemory = cursor.getLong(1)*1024;

			long boostTime = cursor.getLong(2);

			if (appId <= 0) {
				return null;
			}

			appCursor = resolver.query(AppsContract.APPS_URI, new String[]{"pkgName",
					"label"}, "_id=?", new String[]
					{String.valueOf(appId)}, "_id LIMIT 1");

			if (appCursor == null || !appCursor.moveToFirst()) {
				return null;
			}

			String pkgName = appCursor.getString(0);
			String label = appCursor.getString(1);
			return new ServiceInfo(pkgName,label, boostTime, usedMemory);
        } catch (Exception ignored) {
        } finally {
            IOUtils.closeQuietly(cursor);
            IOUtils.closeQuietly(appCursor);
        }
        return null;
    }

    /**
     * Receivers registered through startListening receive this action.
     */
    private static void sendBoostChangedBroadcast(Context context) {
        Intent intent = new Intent("action_change_boost_info");
        context.sendBroadcast(intent);
    }

    /**
     * Pairs with startListening on the same context. Clearing listener also stops
     * BoostInfoReceiver from forwarding a broadcast that arrives later.
     */
    public void stopListening(Context context) {
        if (context != null) {
            context.unregisterReceiver(this.receiver);
            this.listener = null;
        }
    }

    /**
     * Both arguments must be non-null, or nothing is registered.
     */
    public void startListening(Context context, BoostInfoListener listener) {
        if (context != null && listener != null) {
            this.listener = listener;
            IntentFilter filter = new IntentFilter("action_change_boost_info");
            context.registerReceiver(this.receiver, filter);
        }
    }
}
