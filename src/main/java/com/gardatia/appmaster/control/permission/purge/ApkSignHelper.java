package com.gardatia.appmaster.control.permission.purge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;
import java.util.List;

/**
 * Signature-side checks of an APK against what is installed.
 */
public class ApkSignHelper {

    /**
     * The installed APK of the package, or null when it is not installed.
     */
    public static String getApkSourcePath(String packageName) {
        try {
            ApplicationInfo info = AppState.getAppContext().getPackageManager().getApplicationInfo(packageName, 0);
            return info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when the installed copy of the package is a purged one and the APK is not: the
     * signatures differ, so the APK must be purged before it can replace the installed app.
     */
    public static boolean needsPurge(Context context, AppBundle apk) {
        return DeviceUtils.isPackageSandboxed(context, apk.getPackageName()) && !apk.isPurged();
    }

    /**
     * Since Lollipop an install fails when the APK declares a permission that another installed
     * package already defines; true when the APK at apkPath declares such a permission.
     */
    public static boolean hasPermissionConflict(Context context, String packageName, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_PERMISSIONS);
        if (archive == null || archive.permissions == null) {
            return false;
        }
        for (PermissionInfo declared : archive.permissions) {
            try {
                PermissionInfo installed = pm.getPermissionInfo(declared.name, 0);
                if (!packageName.equals(installed.packageName)) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Nobody defines it yet.
            }
        }
        return false;
    }

    /**
     * Drops queued purge items whose APK file is gone.
     */
    public static void checkPurgeItems(Context context) {
        List items = AppInfoStore.listApps();
        for (Object item : items) {
            AppIcon icon = (AppIcon) item;
            if (icon.getApkPath() == null || !new File(icon.getApkPath()).exists()) {
                AppInfoStore.deleteApp(icon.getPackageName());
            }
        }
    }
}
