/*
 * Refreshes an existing AppConfigDao entry with the values carried by a CacheRecord, matched by
 * package name. No new entry is ever created.
 */
package com.gardatia.appmaster.common.history;

import android.content.Context;

import com.gardatia.appmaster.common.model.CacheRecord;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.AppsContract;

public class AppInfoUpdater {
    private static final String TAG = AppInfoUpdater.class.getSimpleName();

    public static boolean isFlagSet(String pkg, boolean isMalware) {
        return false;
    }

    /**
     * Returns true only after the found entry has been overwritten by copyFields and passed to
     * saveAppInfo. Returns false when getAppInfo gives null for the package, and nothing is
     * written in that case.
     */
    public static boolean updateIfExists(Context context, CacheRecord testInfo) {
        boolean updated = false;

        AppsContract appInfo = AppConfigDao.getAppInfo(context, testInfo.packageName);
        if (appInfo != null) {
            copyFields(appInfo, testInfo);
            AppConfigDao.saveAppInfo(appInfo);
            updated = true;
        }

        return updated;
    }

    /**
     * Overwrites every field the two records share, unconditionally, so a null or zero in testInfo
     * replaces the stored value.
     */
    private static void copyFields(AppsContract appInfo, CacheRecord testInfo) {
        appInfo.pkgName = testInfo.packageName;
        appInfo.label = testInfo.label;
        appInfo.versionName = testInfo.versionName;
        appInfo.versionCode = testInfo.versionCode;
        appInfo.score = testInfo.score;
        appInfo.flags = testInfo.flags;
    }
}
