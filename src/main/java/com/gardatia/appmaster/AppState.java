package com.gardatia.appmaster;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.gardatia.appmaster.control.permission.PermissionHelper;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.util.RootChecker;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppState {
  private static final String TAG = AppState.class.getSimpleName();

  /**
   * Evaluated once when the class loads; later changes in root state are not picked up.
   */
  public static boolean runtimeSupported = RootChecker.isRooted();

  private static Context appContext = null;
  public static String userId = "";

  private static ResultCallback appDelegate = null;
  /**
   * Only the map is concurrent; the per-package sets inside it, and ignoredPackages, are plain
   * HashSets.
   */
  private static Map permissionCache = new ConcurrentHashMap();
  private static Set ignoredPackages = new HashSet();

  private static String dataDirPath = null;
  private static String sourceDirPath = null;
  private static String filesDirPath = null;

    public static Context getAppContext() {
        return AppState.appContext;
    }

    public static PackageInfo getArchivePackageInfo(PackageManager pm, String pkgPath, int flags) {

        // Parses the archive only when ZNativeCall.a1 returns true for the path; otherwise null.
        return ZNativeCall.a1(pkgPath) ? pm.getPackageArchiveInfo(pkgPath, flags) : null;
    }

    public static PermissionInfo2 addPermissionRecord(String pkgName, PermissionInfo2 permObj) {
        Set permissions = (Set)permissionCache.get(pkgName);
        if(permissions == null) {
            permissions = new HashSet();
            permissionCache.put(pkgName, permissions);
        }

        // Duplicates are decided by PermissionInfo2 equality, and an equal record is kept only
        // once.
        permissions.add(permObj);
        return permObj;
    }

    public static PermissionInfo2 findOrCreatePermission(String pkgName, PermissionType type, boolean newIfNull) {
        Set permissions = getPermissionRecords(pkgName);
        if(permissions == null) {
            // A package with no records starts with Allow, not the per-type default used below.
            return newIfNull?addPermissionRecord(pkgName, new PermissionInfo2(type, PermissionState.Allow)):null;
        } else {
            PermissionInfo2 result = null;
            Iterator iterator = permissions.iterator();

            while(iterator.hasNext()) {
                PermissionInfo2 perm = (PermissionInfo2)iterator.next();
                // No break, so if several records share the type, the last one iterated wins.
                if(perm.permission == type) {
                    result = perm;
                }
            }

            // With newIfNull false, a miss returns null and stores nothing.
            return result == null ? (newIfNull?addPermissionRecord(pkgName, new PermissionInfo2(type, PermissionHelper.getDefaultState(type))):null) : result;
        }
    }

    public static void setAppContext(Context context) {
        AppState.appContext = context;
    }

    public static void setAppDelegate(ResultCallback delegate) {
        appDelegate = delegate;
    }

    public static void setPackageIgnored(String pkgName, boolean ignored) {
        if(ignored) {
            ignoredPackages.add(pkgName);
        } else {
            ignoredPackages.remove(pkgName);
        }

    }

    public static void setInstallNotified(boolean hasInstallNotified) {
        Context ctx = getAppContext();
        // Mode 4 is MODE_MULTI_PROCESS; commit writes synchronously before returning.
        SharedPreferences preferences = ctx.getSharedPreferences("app_update_pref", 4);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("key_has_notify", hasInstallNotified);
        editor.commit();
    }

    public static boolean isPackageIgnored(String pkgName) {
        return ignoredPackages.contains(pkgName);
    }

    public static boolean hasPermission(String pkgName, PermissionType type) {
        Set allPermissions = getPermissionRecords(pkgName);
        if(allPermissions != null) {
            Iterator iterator = allPermissions.iterator();

            while(iterator.hasNext()) {
                PermissionInfo2 permissionInfo = (PermissionInfo2)iterator.next();
                if (permissionInfo.permission == type) return true;
            }
        }

        return false;
    }


    public static ResultCallback getAppDelegate() {

        return appDelegate;
    }

    public static String getUserId(Context ctx) {
        // Cached after the first non-empty read; an empty stored value is read again on every
        // call.
        if(TextUtils.isEmpty(userId)) {
            userId = DefaultPrefs.getString("USERID_KEY", "");
        }
        return userId;
    }

    public static Set getPermissionRecords(String pkgName) {

        return (Set) permissionCache.get(pkgName);
    }

    /**
     * Process-local flag, separate from the persisted detect_install preference.
     */
    private static boolean installDetected = false;

    public static void setDetectInstall(boolean flag) {
        Context context = getAppContext();
        // MODE_MULTI_PROCESS lets other processes of this app reread the value; commit blocks
        // until written.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("detect_install", flag);
        editor.commit();
    }

    public static boolean isInstallDetected(){
        return installDetected;
    }

    public static void markInstallDetected(){
        installDetected = true;
    }

    public static String getVersionString() {
        return String.valueOf(AppInfo.getVersionCode());
    }

    public static boolean isArmDevice() {
        String arch = getCpuAbi();
        // Exact match only: arm and arm64 count, and any other string or null gives false.
        return "arm".equals(arch) || "arm64".equals(arch);
    }

    public static boolean isArm64Device() {
        return "arm64".equals(getCpuAbi());
    }

    public static boolean hasBinderLibrary() {
        // Checks only that the 64-bit system library file exists.
        return new File("/system/lib64/libbinder.so").exists();

    }

    public static String getCpuAbi() {
        return ZNativeCall.z2(4);
    }

    public static boolean isDetectInstallEnabled() {
        Context context = getAppContext();
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_MULTI_PROCESS);
        // Treated as enabled until a value has been stored.
        return preferences.getBoolean("detect_install", true);
    }

    public static String getDataDirPath() {
        if(dataDirPath == null) {
            // If loading fails, dataDirPath stays null, and the next call tries again.
            loadApplicationInfo();
        }

        return dataDirPath;
    }

    public static String getFilesDirPath() {
        if(filesDirPath == null) {

            filesDirPath = new String(getAppContext().getFilesDir().getAbsolutePath());
        }
        return filesDirPath;
    }


    private static void loadApplicationInfo() {
        try {
            // Any failure, including a missing package, is logged and swallowed, leaving both
            // paths null.
            ApplicationInfo ai = getAppContext().getPackageManager().getApplicationInfo(AppInfo.getPackageName3(), 0);
            if(ai != null) {
                dataDirPath = new String(ai.dataDir);
                sourceDirPath = new String(ai.sourceDir);
            }
        } catch (Throwable error) {
            ZNativeCall.logThrowable(error);
        }

    }
}
