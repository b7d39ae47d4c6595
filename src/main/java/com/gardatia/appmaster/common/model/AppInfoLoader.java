/*
 * Builds AppRecord objects for installed packages, either from PackageManager data merged with the
 * app's stored row or directly from a database cursor. fromPackageInfo first fills the record from
 * PackageInfo and then looks up the stored row by package name. When the stored install time
 * matches lastUpdateTime, the stored level and permission states are reused; otherwise the
 * permissions are rebuilt and rescored. Errors are logged instead of thrown, so callers receive
 * null or a partly filled record.
 */
package com.gardatia.appmaster.common.model;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.gardatia.appmaster.control.PermissionMapper;
import com.gardatia.appmaster.control.permission.PermissionHelper;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.GlobalInfo;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.provider.AppConfigDao;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.PermissionScorer;

public class AppInfoLoader
{
    private static final String LOG_TAG = AppInfoLoader.class.getSimpleName();
    
    /**
     * Exceptions are caught and logged. The result is null only if the failure came before the
     * AppRecord was created; a later failure returns the record as far as it got. With autoSave
     * false, nothing is written back.
     */
    public static AppRecord fromPackageInfo(Context appContext, PackageManager pm, PackageInfo pi, boolean autoSave) {
   	 AppRecord record = null;
        Cursor cursor = null;
        try {
            ApplicationInfo info;
            record = new AppRecord(pi.packageName);
            info = pi.applicationInfo;
            record.setFlags(info.flags);
            record.setTitle(info.loadLabel(pm).toString());
            record.setVersionCode(pi.versionCode);
            record.setVersionName(pi.versionName);
            record.setCategory(info.icon);
            record.uid = pi.applicationInfo.uid;
            record.setLastUpdateTime(pi.lastUpdateTime);
            ContentResolver resolver = appContext.getContentResolver();
            String selection = "pkgName=?";
            cursor = resolver.query(AppsContract.APPS_URI,
                    AppsContract.PROJECTION_FULL, selection, new String[] { pi.packageName }, null);
           AppsContract entry;
            // A stored row exists for this package, so its id, control bytes, score and flags are
            // copied first, whether or not the package has changed since it was stored.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                entry = AppConfigDao
                        .readAppInfo(cursor);
                record.dbId = entry.rowId;
                record.control.fromBytes(entry.gdata);
                record.setScore(entry.score);
                record.setManaged(entry.ignored);
                record.hidden = entry.configured;
                record.setNotifiable(entry.purgeSupported);
                // Matching times mean the package is unchanged since it was stored, so the stored
                // level and permission bits are used as they are. Otherwise the manifest is read
                // again and the stored bits are applied to the rebuilt permission list.
                if (pi.lastUpdateTime == entry.installs) {
                    record.setLevel(entry.uuvc);
                    PermissionMapper.readPermissionStates(entry.data,
                            record.permissions);
                } else {
                    applyCachedDetails(record, pm, pi, entry.data);
                    PermissionScorer.applyPermissionScores(record);
                    if (autoSave)
                        AppRecordStore.persist(record);
                }
            } else {
                // There is no stored row, so the permissions come from the manifest with default
                // states, and the record is scored before the optional save.
                applyFreshDetails(record, pm, pi);
                PermissionScorer.applyPermissionScores(record);
                if (autoSave)
                    AppRecordStore.persist(record);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(LOG_TAG, e);
        } finally {
            // Closing here in finally releases the cursor on every path, including after a caught
            // exception.
            if (cursor != null)
                cursor.close();
        }
        return record;
    }
    
   /**
    * Returns null when the package cannot be found after both attempts or when building the record
    * fails.
    */
   private static AppRecord fromPackageName(Context appContext, PackageManager pm, String packageName, boolean autoSave) {
       AppRecord record = null;
       PackageInfo pi = null;
       int attempts = 2;
       // one retry if the package lookup fails
       do {
           try {
              pi = pm.getPackageInfo(packageName,
                               PackageManager.GET_PERMISSIONS | PackageManager.GET_META_DATA);
               // Setting attempts to 0 ends the loop, because --attempts gives -1, which fails the
               // > 0 test. After a first failure, 2 drops to 1 and the loop retries; after a
               // second failure, 1 drops to 0 and the loop stops, so the lookup runs at most
               // twice.
               attempts = 0;
           } catch (Exception e) {
           }
       } while (--attempts > 0);
   
       if (pi != null) {
           try {
               record = fromPackageInfo(appContext, pm, pi, autoSave);
           } catch (Exception e) {
               Logger.logErrorWithCause(LOG_TAG, e);
           }
       }
       return record;
   }

    @Deprecated
    public static AppRecord loadPackage(Context appContext, String packageName)
    {
        // Same as loadPackageRecord with saving turned on, so a record that had to be rebuilt is
        // written back.
        return loadPackageRecord(appContext, packageName, true);
    }
    
    @Deprecated
    public static AppRecord loadPackageRecord(Context appContext, String packageName, boolean recache)
    {
        PackageManager pm = appContext.getPackageManager();
        return fromPackageName(appContext, pm, packageName, recache);
    }


    /**
     * Rebuilds a record purely from a stored row without touching PackageManager, so it reflects
     * the app as last saved rather than as currently installed.
     */
    public static AppRecord fromCursor(Cursor cursor)
    {
        AppsContract entry = AppConfigDao.readAppInfo(cursor);
        AppRecord record = new AppRecord(entry.pkgName);
        record.dbId = entry.rowId;
        record.setTitle(entry.label);
        record.setVersionCode(entry.versionCode);
        record.setVersionName(entry.versionName);
        record.setFlags(entry.flags);
        // A fresh GlobalInfo replaces the constructor's instance before the stored bytes are
        // decoded into it.
        record.control = new GlobalInfo();
        record.control.fromBytes(entry.gdata);
        PermissionMapper.readPermissionStates(entry.data, record.permissions);
        record.setLevel(entry.uuvc);
        record.setCategory(entry.iconId);
        record.setLastUpdateTime(entry.installs);
        record.setScore(entry.score);
        record.uid = entry.uid;
        record.setManaged(entry.ignored);
        record.setNotifiable(entry.purgeSupported);
        record.hidden = entry.configured;
        return record;

    }

    /**
     * The three base permissions are added for every app, before any manifest-derived ones. A
     * missing "gardatia" or "gardatia.sandbox" meta-data key gives level 0. On an exception, whatever
     * was already set stays in place.
     */
    private static void applyPackageDetails(AppRecord record, PackageManager pm, PackageInfo pi)
    {
        record.addPermission(PermissionType.SHOW_NOTIFICATION);
        record.addPermission(PermissionType.BACKGROUND_SERVICE);
        record.addPermission(PermissionType.WAKE_PROCESS);
        try
        {
            if ((null != pi) && (pi.requestedPermissions != null) && (0 < pi.requestedPermissions.length))
            {
                PermissionMapper.addPermissionsForApp(record.getPackageName(),pi.requestedPermissions, record);
            }
            ApplicationInfo info;
            if ((null != pi) && (null != pi.applicationInfo) && (null != pi.applicationInfo.metaData) && (pi.applicationInfo.metaData.containsKey("gardatia")))
            {
                info = pi.applicationInfo;
                // setLevel clamps its input, so a negative meta-data value ends up as 0.
                record.setLevel(info.metaData.getInt("gardatia"));
            } else
            {
                record.setLevel(0);
            }
            if ((null != pi) && (null != pi.applicationInfo) && (null != pi.applicationInfo.metaData) && (pi.applicationInfo.metaData.containsKey("gardatia.sandbox")))
            {
                record.setSandboxLevel(pi.applicationInfo.metaData.getInt("gardatia.sandbox"));
            } else
            {
                record.setSandboxLevel(0);
            }
            // A package rejected by DeviceUtils.isAllowed stops being notifiable; an allowed
            // package keeps whatever notifiable value it already had.
            if (!DeviceUtils.isAllowed(record.getPackageName(), null))
            {
                record.setNotifiable(false);
                return;
            }
        } catch (Exception e)
        {
            Logger.logErrorWithCause(LOG_TAG, e);
        }
    }

    /**
     * Rebuilds the permission list from the manifest and then applies the stored states. The order
     * matters because the states are applied to the list that the first call fills.
     */
    private static void applyCachedDetails(AppRecord record, PackageManager pm, PackageInfo pi, byte[] permissionBits)
    {
        applyPackageDetails(record, pm, pi);
        PermissionMapper.applyPermissionStates(permissionBits, record.permissions);
    }

    /**
     * Used when no stored row exists, so the rebuilt permissions get their default states instead
     * of stored ones.
     */
    private static void applyFreshDetails(AppRecord record, PackageManager pm, PackageInfo pi)
    {
        applyPackageDetails(record, pm, pi);
        PermissionHelper.assignDefaultStates(record.permissions);
    }

}
