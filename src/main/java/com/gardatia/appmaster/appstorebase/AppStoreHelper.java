/*
 * Provides static helpers for the store screens: classifying an app's install state, formatting an
 * elapsed time in its largest unit, and summarising sensitive permissions from a policy byte
 * array. It is also a lazily created singleton that holds an enabled flag and the shared
 * AppDownloadManager. The instance and the manager are both created under the same LOCK.
 */
package com.gardatia.appmaster.appstorebase;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.PermissionMapper;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.ZNativeCall;

import java.util.ArrayList;

public class AppStoreHelper {
    private boolean enabled = false;
    private AppDownloadManager downloadManager;
    private static AppStoreHelper instance;
    private static Object LOCK = new Object();

    AppStoreHelper() {

    }

    /**
     * Returns 0 for a null setting, 1 if the package is missing and 5 for a system app. Otherwise
     * it returns 2 when ZNativeCall.a2 is false for the APK path, 3 when the installed versionCode
     * is older, and 4 when it is equal or newer.
     */
    public static int getInstallState(AppSettings appSetting) {
        if (appSetting == null) {
            return 0;
        }

        final String packageName = appSetting.packageName;
        final int version = appSetting.versionCode;

        Context mainCtx = AppState.getAppContext();
        PackageManager ppm = mainCtx.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Any exception, not only a missing package, leaves packageInfo null, and the method
            // returns 1.
            packageInfo = ppm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            // package not installed
        }
        if (packageInfo != null) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return 5;
            } else {
                return ZNativeCall.a2(packageInfo.applicationInfo.sourceDir) ? (packageInfo.versionCode >= version ? 4 : 3) : 2;
            }
        } else {
            return 1;
        }
    }

    public static AppStoreHelper getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AppStoreHelper();
            }
            return instance;
        }
    }

    /**
     * Only the largest nonzero unit is returned, truncated, and the argument order does not
     * matter. For example, 3,725,000 ms gives 3725 seconds, then 62 minutes, then 1 hour, so the
     * result is 1 plus the hour string. A nonzero gap under one second reports 1 second.
     */
    public static String formatElapsedTime(long startTime, long endTime) {
        final Context context = AppState.getAppContext();
        final long delta = Math.abs(endTime - startTime);
        long elapsedTime;
        if ((elapsedTime = delta) == 0) {
            return 0 + context.getString(R.string.appmaster_timekeeper_second);
        } else {
            long seconds = elapsedTime / 1000;
            if (seconds == 0) {
                return 1 + context.getString(R.string.appmaster_timekeeper_second);
            } else {
                long second = seconds % 60;
                long minutes = seconds / 60;
                if (minutes == 0) {
                    return second + context.getString(R.string.appmaster_timekeeper_second);
                } else {
                    long min = minutes % 60;
                    long hours = minutes / 60;
                    if (hours == 0) {
                        return min + context.getString(R.string.appmaster_timekeeper_minute);
                    } else {
                        long hour = hours % 24;
                        long days = hours / 24;
                        if (days == 0) {
                            return hour + context.getString(R.string.appmaster_timekeeper_hour);
                        } else {
                            return days + context.getString(R.string.appmaster_timekeeper_day);
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes the policies into a permission list and keeps only sensitive entries. Their names,
     * taken from permission_names by permission code, are joined with ", " and placed into a
     * format string. A null array, or one with no sensitive entries, gives an empty string.
     */
    public static String describePermissions(byte[] policies) {
        if (policies != null) {
            Context context = AppState.getAppContext();
            String[] permissionNames = context.getResources().getStringArray(R.array.permission_names);
            ArrayList<PermissionInfo2> permInfos = new ArrayList<PermissionInfo2>();
            PermissionMapper.readPermissionStates(policies, permInfos);

            StringBuilder builder = new StringBuilder();
            boolean isFirste = true;
            for (int i = 0; i < permInfos.size(); i++) {
                PermissionInfo2 permInfo = permInfos.get(i);
                if (isSensitivePermission(permInfo.permission)) {
                    if (isFirste) {
                        isFirste = false;
                    } else {
                        builder.append(", ");
                    }
                    builder.append(permissionNames[permInfo.permission.getCode()]);
                }
            }

            if (builder.length() > 0) {
                return context.getString(R.string.appmaster_purify_request_permission_tip2, builder.toString());
            }
        }
        return "";
    }

    private static boolean isSensitivePermission(PermissionType pt) {
        // The check is an inclusive range of codes, so it depends on the enum codes from SEND_SMS
        // to ACCESS_FINE_LOCATION being contiguous.
        return  pt.getCode() >= PermissionType.SEND_SMS.getCode() && pt.getCode() <= PermissionType.ACCESS_FINE_LOCATION.getCode();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The manager is created at most once under LOCK. The field is read for the return after the
     * lock is released.
     */
    public AppDownloadManager getDownloadManager() {
        synchronized (LOCK) {
            if (downloadManager == null) {
                downloadManager = new AppDownloadManager();
            }
        }
        return downloadManager;
    }
}
