/*
 * Wraps PackageManager lookups for installed packages and APK archives, reading versionCode, flags
 * and the "gardatia" and "gardatia.sandbox" meta-data ints. Each lookup catches exceptions and
 * returns null, 0, -1 or a (-1, -1) pair, so callers check values instead of handling errors. It
 * also classifies flags as system and uids as regular app uids.
 */
package com.gardatia.appmaster.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.util.Pair2;

import java.io.File;

public class PackageInfoUtil {
    public static int getVersionCode(PackageInfo info) {
        // A null info maps to 0.
        return null == info ? 0 : info.versionCode;
    }

    /**
     * Null when the package is not installed or the lookup fails. Meta-data is requested so that
     * getGardaTiaMeta and getSandboxMeta can read it.
     */
    public static PackageInfo getInstalledPackageInfo(Context context, String packageName) {
        try {
            PackageInfo packageInfo;


            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);

            if (null != packageInfo) {

                return packageInfo;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * flags are passed straight through. The result is null when the archive cannot be parsed or
     * the call throws.
     */
    public static PackageInfo getArchivePackageInfo(final Context context,
                                                    final String path, final int flags) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageArchiveInfo(path, flags);
        } catch (Exception e) {

        }
        return packageInfo;
    }

    /**
     * Returns (-1, -1) when context or file is null, ZNativeCall.a1 returns false, the file is
     * missing or not named ".apk", or parsing fails. Otherwise first holds the "gardatia" meta-data
     * int, or 0 if absent, and second holds the versionCode.
     */
    public static Pair2 readApkInfo(Context context, File file) {

        Pair2 pair = new Pair2(-1, -1);

        if (context == null || file == null) {
            return pair;
        }

        if (!ZNativeCall.a1(file.getAbsolutePath())) {
            return pair;
        }

        // endsWith is case-sensitive, so a path ending in ".APK" is rejected.
        if (!file.exists() || !file.getAbsolutePath().endsWith(".apk")) {
            return pair;
        }

        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // The initial -1 is always overwritten with the meta-data value or 0. An archive
                // without the key gives (0, versionCode), which is distinct from the (-1, -1)
                // failure pair.
                int flag = -1;
                if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("gardatia")) {
                    flag = applicationInfo.metaData.getInt("gardatia");
                } else {
                    flag = 0;
                }
                pair.first = flag;
                pair.second = packageInfo.versionCode;
            }
        } catch (Exception e) {
        }

        return pair;
    }

    public static boolean isSystemFlag(int flags) {
        // True for preinstalled system apps and for updated system apps.
        return (flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    public static boolean isUserUid(final int uid, boolean filterSelf) {
        // 10000 to 19999 is Android's app uid range for the primary user. Uids of other users,
        // such as 1010123, fall outside it. The caller's own uid is excluded only when filterSelf
        // is set.
        return uid >= 10000 && uid <= 19999 && !(uid == android.os.Process.myUid() && filterSelf);
    }

    /**
     * 注意，如果已安装，则一定会返回对应的versionCode，即使版本为负
     */

    public static int getVersionCodeByName(Context context, String pkgName) {
        PackageInfo packageInfo = getInstalledPackageInfo(context, pkgName);
        // -1 means the package is not installed or the lookup failed.
        int vc = -1;
        if (null != packageInfo) {
            vc = PackageInfoUtil.getVersionCode(packageInfo);
        }
        return vc;
    }

    /**
     * @param info 已安装应用或安装包的信息
     * @return 如果指定包不是已安装应用或安装包，则返回0，否则返回对应的uusafe字段
     */
    public static int getGardaTiaMeta(PackageInfo info) {
        if (null == info || null == info.applicationInfo) {
            return 0;
        }
        ApplicationInfo applicationInfo = info.applicationInfo;
        if (null == applicationInfo.metaData || !applicationInfo.metaData.containsKey("gardatia")) {
            return 0;
        }
        // Bundle.getInt returns 0 when the stored value is not an int.
        return applicationInfo.metaData.getInt("gardatia");
    }

    /**
     * Same rules as getGardaTiaMeta, for the "gardatia.sandbox" key.
     */
    public static int getSandboxMeta(PackageInfo info) {
        if (null == info || null == info.applicationInfo) {
            return 0;
        }
        ApplicationInfo applicationInfo = info.applicationInfo;
        if (null == applicationInfo.metaData || !applicationInfo.metaData.containsKey("gardatia.sandbox")) {
            return 0;
        }
        return applicationInfo.metaData.getInt("gardatia.sandbox");
    }

    /**
     * Returns the raw flags for isSystemFlag; a missing info gives 0, which isSystemFlag reads as
     * non-system.
     */
    public static int getAppFlags(PackageInfo info) {
        if (null == info || info.applicationInfo == null) {
            return 0;
        }
        return info.applicationInfo.flags;
    }
}
