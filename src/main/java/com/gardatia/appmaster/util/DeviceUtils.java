/*
 * Gathers device, package and environment facts for the rest of the app, mostly as static queries
 * over PackageManager, TelephonyManager, ConnectivityManager, WifiManager and ActivityManager. The
 * package checks are layered: resolvePackageName turns an APK path into a name,
 * matchesSandboxState compares a package's source path through ZNativeCall.a2, and the trusted and
 * shared-uid checks build on these. Hidden platform APIs such as SystemProperties, UserHandle and
 * UserManager are reached by reflection, and a failure logs and returns a default. The only
 * mutable static state is the lazily cached external storage path. Several getters use
 * AppState.getAppContext(), so that context must be set before they run.
 */
package com.gardatia.appmaster.util;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.TransactionTooLargeException;
import android.os.UserHandle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.installer.InstallerResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * Only package names listed here can pass isTrustedPackageInstalled.
     */
    private static final String[] wechatPackages = new String[] {
            "com.tencent.mm"
    };

    /**
     * Public and mutable, and isManagedPackage scans it by exact string match, so changing an
     * entry changes that check.
     */
    public static final String[] managedPackages = new String[] {
            "com.gardatia.emm.android",
            "com.gardatia.sandbox.controller"
    };

    /**
     * Maps each system property key to the name that getSystemProperties uses as its result key.
     * It is a raw map, so values come back as Object.
     */
    private static HashMap propertyNames;

    /**
     * Filled lazily by getExternalStoragePath and stays null until a directory is reported. There
     * is no synchronization, so concurrent first calls may each compute it.
     */
    private static String externalStoragePath;

    static {
        propertyNames = new HashMap();
        propertyNames.put("ro.product.cpu.abi", "roProductCpuAbi");
        propertyNames.put("ro.build.display.id", "roBuildDisplayId");
        propertyNames.put("ro.build.version.release", "roBuildVersionRelease");
        propertyNames.put("ro.product.brand", "roProductBrand");
        propertyNames.put("ro.product.device", "roProductDevice");
        propertyNames.put("ro.hardware", "roHardware");
        propertyNames.put("ro.build.version.sdk", "roBuildVersionSDK");

        externalStoragePath = null;
    }

    /**
     * Buckets DisplayMetrics.density into 0, 1 or 2. Below 1.5 gives 0, from 1.5 up to but not
     * including 2 gives 1, and 2 or more gives 2. For example, 1.75 gives 1 and 3.0 gives 2. The
     * starting value 1 survives only when the metrics are null.
     */
    public static int getDensityLevel(Context context) {
        int density = 1;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics != null) {
            if (displayMetrics.density < 1.5f) {
                density = 0;
            } else if (displayMetrics.density >= 1.5f && displayMetrics.density < 2f) {
                density = 1;
            } else if (displayMetrics.density >= 2f) {
                density = 2;
            }
        }

        return density;
    }

    /**
     * subDir is appended directly to dataDir, so it needs its own leading separator, as in
     * "/cache". mkdir creates only the last level and its result is ignored, so the returned path
     * is not guaranteed to exist.
     */
    public static String getAppDataSubDir(Context context, String subDir) {
        String dir = context.getApplicationInfo().dataDir + subDir;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }

        return dir;
    }

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe. Locale.US
     * keeps digits and month names fixed whatever the device language is. time is in epoch
     * milliseconds.
     */
    public static String formatDate(String pattern, long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        return dateFormat.format(new Date(time));
    }

    /**
     * A null or missing file shows a toast and starts nothing. The intent is limited to the
     * package returned by InstallerResolver.getInstallerPackage(). NEW_TASK lets a non-activity
     * context start it.
     */
    public static void installApk(File file, Context context) {
        if ((file == null) || !file.exists()) {
            Toast.makeText(context, R.string.addapp_apk_not_found, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.setPackage(InstallerResolver.getInstallerPackage());
        context.startActivity(intent);
    }

    public static void setDebugMode(boolean value) {
        DefaultPrefs.setBoolean("debug_mode", value);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns false for NameNotFoundException, and for any other exception unless its cause is
     * TransactionTooLargeException. A successful lookup, or an oversized binder reply, counts as
     * installed. flags go straight to getPackageInfo.
     */
    private static boolean isPackageInstalled(Context context, String packageName, int flags) {
        boolean isInstalled = true;
        try {
            PackageManager manager = context.getPackageManager();
            manager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        } catch (Exception e) {
            // a reply too large for the binder still means the package exists
            if (e.getCause() instanceof TransactionTooLargeException) {
                isInstalled = true;
            } else {
                isInstalled = false;
            }
        }
        return isInstalled;
    }

    public static boolean isTrustedPackageInstalled(Context context, String packageName,
            String apk) {
        boolean isInstalled = false;
        // An empty name is replaced by the name read from the apk archive, or by null when that
        // archive cannot be parsed.
        packageName = resolvePackageName(context, packageName, apk);
        if (!TextUtils.isEmpty(packageName)) {
            // True only when the resolved name is in wechatPackages and isPackageUnsandboxed also
            // holds for it. The loop does not stop at a match, but the result is the same.
            for (String pkg : wechatPackages) {
                if (pkg.equals(packageName) && isPackageUnsandboxed(context, packageName)) {
                    isInstalled = true;
                }
            }
        }
        return isInstalled;
    }

    /**
     * Looks up the installed package's source APK path and passes it to ZNativeCall.a2. The state
     * matches when that boolean equals isSandboxed. A failed lookup, including a package that is
     * not installed, gives false for both states. So isPackageSandboxed and isPackageUnsandboxed
     * can both be false but never both true.
     */
    private static boolean matchesSandboxState(Context context, String packageName, boolean isSandboxed) {
        boolean matches = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                String sourceDir = pi.applicationInfo.sourceDir;
                boolean sourceApk = ZNativeCall.a2(sourceDir);
                // Same as testing isSandboxed == sourceApk.
                if (isSandboxed && sourceApk || (!isSandboxed) && (!sourceApk)) {
                    matches = true;
                }
            }
        } catch (Exception e) {
        }

        return matches;
    }

    /**
     * Any int above zero under "gardatia.sandbox" counts. Bundle.getInt returns 0 for a missing
     * key or a non-int value, so those read as false. Meta-data is present only when the
     * PackageInfo was fetched with GET_META_DATA, as isSandboxedPackage does.
     */
    public static boolean hasSandboxMetaData(PackageInfo packageInfo) {
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (appInfo != null && appInfo.metaData != null) {
            return appInfo.metaData.getInt("gardatia.sandbox") > 0;
        }
        return false;
    }

    /**
     * Exact match against the set returned by AppPrefs.getPreinstalledApps().
     */
    public static boolean isListedPackage(String packageName) {
        Set<String> appSet = AppPrefs.getPreinstalledApps();
        return appSet.contains(packageName);
    }

    /**
     * Takes the PackageInfo from the installed package first and from the apk archive second. It
     * then reports whether another package sharing its uid (or, when the uid is -1, its
     * sharedUserId) has a source path for which ZNativeCall.a2 returns false.
     */
    public static boolean hasUnsandboxedSharedUid(String packageName, String apk) {
        boolean hasUnsandboxedSharedUid = false;

        PackageManager packageManager = AppState.getAppContext().getPackageManager();
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (packageInfo == null && !TextUtils.isEmpty(apk)) {
            packageInfo = packageManager.getPackageArchiveInfo(apk, 0);
        }

        if (packageInfo != null) {
            int uid = packageInfo.applicationInfo.uid;
            if (uid != -1) {
                // The returned list includes every package on that uid, including the one being
                // checked, which is why the name filter below skips it.
                String[] sharedPackageNames = packageManager.getPackagesForUid(uid);
                if (sharedPackageNames != null) {
                    for (String sharedPackageName : sharedPackageNames) {
                        if (!packageName.equals(sharedPackageName)) {
                            PackageInfo shareInfo = null;
                            try {
                                shareInfo = packageManager.getPackageInfo(sharedPackageName, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            if (shareInfo != null && !ZNativeCall.a2(shareInfo.applicationInfo.sourceDir)) {
                                hasUnsandboxedSharedUid = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                // no uid known: match installed packages by shared user id
                String sharedUserId = packageInfo.sharedUserId;
                if (!TextUtils.isEmpty(sharedUserId)) {
                    // Scans all installed packages, and the first one with the same sharedUserId
                    // and a false ZNativeCall.a2 result ends the loop with true. Unlike the uid
                    // branch, this branch does not skip the package itself.
                    List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
                    for (PackageInfo installedPackage : installedPackages) {
                        if (sharedUserId.equals(installedPackage.sharedUserId)) {
                            if (!ZNativeCall.a2(installedPackage.applicationInfo.sourceDir)) {
                                hasUnsandboxedSharedUid = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return hasUnsandboxedSharedUid;
    }

    /**
     * Returns a boxed Boolean that is never null. It is true when any active admin component
     * belongs to packageName. getActiveAdmins returns null when there are no admins, and that case
     * reads as false.
     */
    public static Boolean isDeviceAdmin(String packageName) {
        DevicePolicyManager dpm = (DevicePolicyManager) AppState.getAppContext()
                .getSystemService(Context.DEVICE_POLICY_SERVICE);

        List<ComponentName> activeAdmins = dpm.getActiveAdmins();
        if (activeAdmins != null) {
            for (ComponentName cnt : activeAdmins) {
                if (packageName.equals(cnt.getPackageName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Joins width and height in pixels with "*", so 1080 by 1920 gives "1080*1920". The values
     * follow the current orientation. Returns an empty string when the metrics are null.
     */
    public static String getScreenResolution(Context context) {
        String resolution = "";
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics != null) {
            resolution = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
        }
        return resolution;
    }

    /**
     * A non-empty packageName is returned unchanged. Otherwise the name is read from the apk
     * archive, and null is returned when the archive cannot be parsed.
     */
    public static String resolvePackageName(Context context, String packageName, String apk) {
        if (TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apk, 0);
            if (packageInfo != null) {
                packageName = packageInfo.packageName;
            } else {
                packageName = null;
            }
        }
        return packageName;
    }

    /**
     * Requests collection three times in a row. Each call is only a hint to the runtime.
     */
    public static void runGc() {
        System.gc();
        System.gc();
        System.gc();
    }

    /**
     * With flags 0, only packages currently installed are found.
     */
    public static boolean isPackageInstalledAny(Context context, String packageName) {
        return isPackageInstalled(context, packageName, 0);
    }

    public static boolean isAllowed(String packageName, String apk) {
        return true;
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager telMngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telMngr.getSimOperatorName();
    }

    public static Set getActiveAdminPackages() {
        Context context = AppState.getAppContext();
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> activeAdmins = dpm.getActiveAdmins();
        Set activeAdminPackages = new HashSet<String>(activeAdmins != null ? activeAdmins.size() : 0);
        if (activeAdmins != null) {
            for (ComponentName admin : activeAdmins) {
                if (!TextUtils.isEmpty(admin.getPackageName())) {
                    activeAdminPackages.add(admin.getPackageName());
                }
            }
        }
        return activeAdminPackages;
    }

    public static boolean isPackageInstalledExtended(Context context, String packageName) {
        // GET_UNINSTALLED_PACKAGES also finds packages that were removed while keeping their data.
        return isPackageInstalled(context, packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
    }

    /**
     * Exact, case-sensitive match. equals is called on the array entries, so a null packageName
     * gives false.
     */
    public static boolean isManagedPackage(String packageName) {
        boolean isManagedPackage = false;

        for (String pkg : managedPackages) {
            if (pkg.equals(packageName)) {
                isManagedPackage = true;
                break;
            }
        }

        return isManagedPackage;
    }

    /**
     * Calls the hidden static UserHandle.myUserId by reflection, and a static method ignores the
     * Class passed as receiver. The result stays -1 when the method is missing or fails. The value
     * is logged at error level in every case.
     */
    public static int getMyUserId() {
        int userId = -1;
        try {
            Method myUserIdMethod = UserHandle.class.getMethod("myUserId");
            myUserIdMethod.setAccessible(true);
            Integer userIdRes = (Integer) myUserIdMethod.invoke(UserHandle.class);
            userId = userIdRes;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        Logger.error(TAG, "myUserId = " + userId);

        return userId;
    }

    public static String getNetworkOperatorName(Context context) {
        TelephonyManager telMngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telMngr.getNetworkOperatorName();
    }

    public static boolean isPackageUnsandboxed(Context context, String packageName) {
        return matchesSandboxState(context, packageName, false);
    }

    /**
     * Unlike isPackageSandboxed, this reads the "gardatia.sandbox" meta-data instead of the source
     * path. A failed lookup is logged and gives false.
     */
    public static boolean isSandboxedPackage(String packageName) {
        boolean matches = false;

        Context context = AppState.getAppContext();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            matches = hasSandboxMetaData(pi);
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }

        return matches;
    }

    /**
     * Returns "" with no active network, and the NetworkInfo type name when it equals "WIFI" in
     * any case. Otherwise it returns a label chosen from the telephony network type. For example,
     * mobile data on NETWORK_TYPE_LTE gives "LTE", and any type not listed gives "MOBILE". Other
     * non-Wi-Fi connections are also relabeled from the telephony type.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        String networkType;
        if (ni == null) {
            networkType = "";
        } else {
            networkType = ni.getTypeName();
            if (!"WIFI".equalsIgnoreCase(networkType)) {
                int teleNetworkType = tm.getNetworkType();
                switch (teleNetworkType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT: {
                        networkType = "1xRTT";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_CDMA: {
                        networkType = "CDMA";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_EDGE: {
                        networkType = "EDGE";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_EHRPD: {
                        networkType = "eHRPD";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: {
                        networkType = "EVDO_0";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: {
                        networkType = "EVDO_A";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: {
                        networkType = "EVDO_B";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_GPRS: {
                        networkType = "GPRS";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_HSDPA: {
                        networkType = "HSDPA";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_HSPA: {
                        networkType = "HSPA";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_HSPAP: {
                        networkType = "HSPAP";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_HSUPA: {
                        networkType = "HSUPA";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_IDEN: {
                        networkType = "iDEN";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_LTE: {
                        networkType = "LTE";
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_UMTS: {
                        networkType = "UMTS";
                        break;
                    }
                    // UNKNOWN has no break and falls through to default, so it also yields
                    // "MOBILE".
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                    }
                    default: {
                        networkType = "MOBILE";
                        break;
                    }
                }
            }
        }
        return networkType;
    }

    public static boolean isPackageSandboxed(Context context, String packageName) {
        return matchesSandboxState(context, packageName, true);
    }

    /**
     * Null when the package is not found or the lookup throws, and the error is logged.
     */
    public static String getAppLabel(String packageName) {
        String label = null;
        try {
            PackageManager pm = AppState.getAppContext().getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(packageName, 0);
            if (pinfo != null) {
                label = pinfo.applicationInfo.loadLabel(pm).toString();
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
        return label;
    }

    /**
     * Reads each key of propertyNames through SystemProperties.get by reflection and stores the
     * value under its mapped name, so "ro.hardware" is stored under "roHardware". String.valueOf
     * turns a null result into "null". A reflection failure ends the loop, and the map keeps the
     * entries put so far.
     */
    public static HashMap getSystemProperties() {
        HashMap props = new HashMap();
        try {
            Class sysPropClass = Class.forName("android.os.SystemProperties");
            Method prop = sysPropClass.getDeclaredMethod("get", new Class[] { String.class });

            for (Iterator<String> i = propertyNames.keySet().iterator(); i.hasNext(); ) {
                String key = (String)i.next();
                String val = String.valueOf(prop.invoke(sysPropClass, new Object[] { key }));

                props.put(propertyNames.get(key), val);
            }
        } catch (ClassNotFoundException e) {
            Logger.logErrorWithCause("sp", e);
        } catch (NoSuchMethodException e) {
            Logger.logErrorWithCause("sp", e);
        } catch (InvocationTargetException e) {
            Logger.logErrorWithCause("sp", e);
        } catch (IllegalAccessException e) {
            Logger.logErrorWithCause("sp", e);
        }

        return props;
    }

    /**
     * Once a path is cached, later changes to external storage are not seen. Returns null when no
     * directory has been reported.
     */
    public static String getExternalStoragePath() {
        if (externalStoragePath == null) {
            File sdcard = Environment.getExternalStorageDirectory();
            if (sdcard != null) {
                externalStoragePath = new String(sdcard.getAbsolutePath());
            }
        }

        return externalStoragePath;
    }

    /**
     * Returns an empty string when the manager or connection info is absent or anything throws.
     */
    public static String getWifiMacAddress(Context context) {
        String wifiMacAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                if (wifiInfo != null) {
                    wifiMacAddress = wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
        }

        return wifiMacAddress;
    }

    /**
     * Parses the archive with GET_META_DATA and tests the int key "gardatia" for a value above
     * zero. Any exception while reading is logged and gives false.
     */
    public static boolean hasGardatiaMetaDataInArchive(Context context, String apk) {
        boolean result = false;

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getPackageArchiveInfo(apk, PackageManager.GET_META_DATA).applicationInfo;
            if (applicationInfo != null && applicationInfo.metaData != null) {
                result = applicationInfo.metaData.getInt("gardatia") > 0;
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }

        return result;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager telMngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telMngr.getDeviceId();
    }

    public static boolean isDebugMode() {
        return DefaultPrefs.getBoolean("debug_mode", false);
    }

    public static boolean isLollipopOrLater() {
        return getSdkVersion() >= 21;
    }

    public static boolean isAvailable(Context context) {
        return true;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getBuildIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * Relies on getMaxSupportedUsers falling back to 1, so a failure reads as single-user.
     */
    public static boolean hasMultipleUsers() {
        return getMaxSupportedUsers() > 1;
    }

    /**
     * Computed only when Wi-Fi is enabled. The int holds the first dotted part in its lowest byte,
     * so the shifts read the bytes from low to high. The last part shifts before masking because
     * >> binds tighter than &, which gives the same result as the others.
     */
    public static String getIpAddress() {
        WifiManager wm = (WifiManager) AppState.getAppContext().getSystemService(Context.WIFI_SERVICE);
        boolean isWifi = wm.isWifiEnabled();
        String ip = "";
        if (isWifi) {
            WifiInfo wi = wm.getConnectionInfo();
            int ipAddress = wi.getIpAddress();
            ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                    + (ipAddress >> 24 & 0xFF);
        }
        return ip;
    }

    public static String getSimOperator() {
        TelephonyManager telMngr = (TelephonyManager) AppState.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telMngr.getSimOperator();
    }

    public static int getSimState() {
        TelephonyManager telMngr = (TelephonyManager) AppState.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telMngr.getSimState();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * A process whose name differs from the package, or whose name was not found (empty), reads as
     * not the main process.
     */
    public static boolean isMainProcess() {
        Context context = AppState.getAppContext();
        String packName = context.getPackageName();
        String processName = getProcessName();
        return processName.equals(packName);
    }

    /**
     * Scans running app processes for this pid and returns "" when none matches.
     */
    public static String getProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager am = (ActivityManager) AppState.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Compares only the language code, so every region or script with language "zh" counts.
     */
    public static boolean isChineseLocale() {
        String language = Locale.getDefault().getLanguage();
        return !TextUtils.isEmpty(language) && "zh".equals(language);
    }

    /**
     * Uses short keys ip, so, ss, lang and cy. An exception while filling returns the object with
     * only the fields put so far.
     */
    public static JSONObject getDeviceInfoJson() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("ip", getIpAddress());
            deviceInfo.put("so", getSimOperator());
            deviceInfo.put("ss", getSimState());
            deviceInfo.put("lang", getLanguage());
            deviceInfo.put("cy", getCountry());
        } catch (Exception e) {
        }
        return deviceInfo;
    }

    /**
     * True when some activity resolves ACTION_ACCESSIBILITY_SETTINGS.
     */
    public static boolean hasAccessibilitySettings() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        PackageManager packageManager = AppState.getAppContext().getPackageManager();

        return packageManager != null && intent.resolveActivity(packageManager) != null;
    }

    /**
     * Defaults to 1, and reflection is tried only when the SDK is 17 or above. It invokes the
     * hidden static UserManager.getMaxSupportedUsers and overwrites the default only on success.
     * Every exception is printed and ignored.
     */
    private static int getMaxSupportedUsers() {
        int maxSupportedUsers = 1;
        if (getSdkVersion() >= 17) {
            try {
                Class<?> userManagerClass = Class.forName("android.os.UserManager");
                Method method = userManagerClass.getDeclaredMethod("getMaxSupportedUsers");
                method.setAccessible(true);
                Integer supportedUsers = (Integer) method.invoke(userManagerClass);
                maxSupportedUsers = supportedUsers;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return maxSupportedUsers;
    }

    /**
     * Resolves the default HOME activity. Returns null when nothing resolves, when the resolved
     * activity belongs to the "android" package, or on error.
     */
    public static String getLauncherPackage(Context context) {
        String str = null;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = context.getPackageManager();
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && !info.activityInfo.packageName.equals("android")) {
                str = info.activityInfo.packageName;
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
        return str;
    }

    /**
     * Reads the version name property with "default" as the fallback, drops its first character
     * and parses the rest. So "V5" gives 5 and passes, and so does "V6". A value that does not
     * parse after its first character throws, is logged, and gives false.
     */
    public static boolean isMiuiV5() {
        boolean bool = false;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            String result = (String) clazz.getDeclaredMethod("get", new Class[]{String.class, String.class}).invoke(clazz, new Object[]{"ro.miui.ui.version.name", "default"});
            if (result != null && !result.equals("default")) {
                bool = 5 <= Integer.parseInt(result.toLowerCase().substring(1));
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
        return bool;
    }

    /**
     * Same parse as isMiuiV5 with a threshold of 6, so "V5" gives false here.
     */
    public static boolean isMiuiV6() {
        boolean bool = false;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            String result = (String) clazz.getDeclaredMethod("get", new Class[]{String.class, String.class}).invoke(clazz, new Object[]{"ro.miui.ui.version.name", "default"});
            if (result != null && !result.equals("default")) {
                bool = 6 <= Integer.parseInt(result.toLowerCase().substring(1));
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
        return bool;
    }

    // 判断是否包含字节数大于等于2UTF8的字符
    public static boolean hasMultiByteChar(String name) {
        // Tests one UTF-16 char at a time. A lone surrogate half encodes to a single replacement
        // byte, so surrogates are checked directly rather than through the byte count. Any char
        // above U+007F takes two or more UTF-8 bytes, so "abc" gives false and "é" gives true. An
        // empty or null name gives false.
        if(!TextUtils.isEmpty(name)) {
            char[] array_chars = name.toCharArray();
            String s;
            for (char c : array_chars) {
                s = Character.toString(c);
                int countOfUtf8Bytes;
                try {
                    countOfUtf8Bytes = s.getBytes("UTF-8").length;
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a standard charset on Java, so this branch does not run in
                    // practice. Setting 4 would make it count as multi-byte.
                    countOfUtf8Bytes = 4;
                }
                if(countOfUtf8Bytes > 1 || Character.isHighSurrogate(c) || Character.isLowSurrogate(c))
                    return true;
            }
        }
        return false;
    }

    /**
     * Reads /proc/self/cmdline one byte at a time and stops at the first zero byte, at end of file
     * (-1), or after 256 bytes. Arguments in that file are separated by zero bytes, so the first
     * one is the process name. Returns null when nothing was read or on error. The finally block
     * closes the stream, even after the early return.
     */
    public static String getCurrentProcessName() {
        FileInputStream in = null;
        String processName = null;
        try {
            in =  new FileInputStream("/proc/self/cmdline");
            int len = 0;
            byte[] buffer = new byte[256];
            int b;
            while ((b=in.read())>0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                processName = new String(buffer,0, len, "UTF-8");
                return processName;
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    // 当前的Rom是否是miui的系统
    public static boolean isMiuiRom(Context context) {
        // Checks the lower-cased fingerprint first and runs the two property reads only when
        // neither substring appears. The non-short-circuit | runs both of them.
        String fingerprint = Build.FINGERPRINT ;
        String str = fingerprint != null ? fingerprint.toLowerCase() : "";
        boolean isSystem = str.contains("miui") || str.contains("xiaomi");

        return isSystem?true: isMiuiV5() | isMiuiV6();
    }
    /**
     * Both substrings must appear in the lower-cased fingerprint.
     */
    public static boolean isMeizuRom(Context context) {
        String fingerprint = Build.FINGERPRINT ;
        String str = fingerprint != null ? fingerprint.toLowerCase() : "";
        return str.contains("meizu") && str.contains("flyme_os");
    }

    public static boolean isSamsungRom(Context context) {
        String fingerprint = Build.FINGERPRINT ;
        String str = fingerprint != null ? fingerprint.toLowerCase() : "";
        return str.contains("samsung");
    }

    /**
     * Either substring in the lower-cased fingerprint is enough.
     */
    public static boolean isHuaweiRom(Context context) {
        String fingerprint = Build.FINGERPRINT ;
        String str = fingerprint != null ? fingerprint.toLowerCase() : "";
        return str.contains("huawei") || str.contains("honor");
    }

    /**
     * The setting holds a component name of the form package/class, so keeping the text before the
     * first "/" yields the package. For example, "com.example.ime/.Service" gives
     * "com.example.ime". No slash, or a slash at index 0, leaves the string whole.
     */
    public static String getDefaultInputMethod(Context context) {
        String str = null;
        try {
            str = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
            if(str != null) {
                int index = str.indexOf("/");
                if(index > 0)
                    str = str.substring(0, index);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
        return str;
    }

    /**
     * Asks for at most one running task and returns its top activity. An empty list throws inside
     * the try and, like any other error, gives null.
     */
    public static ComponentName getTopActivity(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List tasks = am.getRunningTasks(1);
            if(tasks != null)
                return ((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity;
        } catch (Exception e) {
        }
        return null;
    }
}
