package com.gardatia.appmaster.control.permission.purge;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.control.permission.model.BlacklistEntry;
import com.gardatia.appmaster.util.DeviceUtils;

/**
 * Which apps may be purged, read from the blacklist database.
 */
public class PurgeEligibility {

    /**
     * False for AppMaster itself and for a package the blacklist blocks in every version.
     */
    public static boolean canPurgePackage(String packageName) {
        if (packageName.equals(AppState.getAppContext().getPackageName())) {
            return false;
        }
        BlacklistEntry entry = BlackListDb.getInstance().findEntry(packageName);
        return entry == null || !entry.isType();
    }

    public static boolean isEligible(String packageName) {
        return canPurgePackage(packageName);
    }

    /**
     * Whether a downloaded APK may go to the background purify queue: the app may be purged, the
     * APK is allowed, and the blacklist does not block this version.
     */
    public static boolean canEnterIdle(String packageName, int versionCode, String apkPath) {
        return canPurgePackage(packageName) && DeviceUtils.isAllowed(packageName, apkPath)
                && PurgeHelper.isPurgeRequired(packageName, versionCode);
    }
}
