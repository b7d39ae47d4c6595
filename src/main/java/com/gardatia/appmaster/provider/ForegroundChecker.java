/*
 * Decides whether an app or a uid is in the foreground. From Lollipop on, package checks go to a
 * native call, and uid checks scan the running processes by their flags field. On older releases
 * both checks use the running-task list. Failures give false or no package rather than an
 * exception. The activities flag, read by reflection, is cached in a static field.
 */
package com.gardatia.appmaster.provider;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.gardatia.appmaster.core.ZNativeCall;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 前台运行程序识别.
 *
 */
public class ForegroundChecker {

    /**
     * Zero means not yet read. The first call to getActivitiesFlag fills it, and a read that
     * yields zero is repeated on every later call.
     */
    private static int cachedActivitiesFlag = 0;

    private static int defaultFlag = 0;

    private static int getActivitiesFlag(Class clsProcessInfo) {
        if (cachedActivitiesFlag == 0) {
            cachedActivitiesFlag = readStaticIntField(clsProcessInfo, "FLAG_HAS_ACTIVITIES", 4);
        }
        return cachedActivitiesFlag;
    }

    @SuppressWarnings("rawtypes")
    private static int readStaticIntField(Class cls, String fieldName, int defaultVal) {
        int result = defaultVal;
        try {
            result = cls.getDeclaredField(fieldName).getInt(null);
        } catch (Throwable e) {
        }
        return result;
    }

    private static String getTopPackageName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for only one task; a null or empty list gives null.
            List<RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && 0 < tasks.size()) {
                return tasks.get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isUidForeground(Context context, int uid) {
        // On older releases the foreground package is mapped to its uid, giving 0 when there is no
        // package or the lookup fails.
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            return ForegroundChecker.isUidForegroundProcess(context, uid);
        } else {
            String foregroundPkg = getForegroundPackageName(context);
            int baseUid = getUidOfPackage(context, foregroundPkg);
            return uid == baseUid;
        }
    }
    
    public static boolean isPackageForeground(Context context, String packageName){
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            return ForegroundChecker.checkForegroundNative(context, packageName);
        } else {
            String topPkgName = ForegroundChecker.getTopPackageName(context);
            // packageName must not be null, because equals is called on it; a null top package
            // gives false.
            return packageName.equals(topPkgName);
        }
    }
    
    private static int getUidOfPackage(Context context, String pkg) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkg, 0);
            return ai.uid;
        } catch (Throwable e) {
        }
        return 0;
    }

    private static String getForegroundPackageName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Needs at least two tasks and returns null otherwise. When the top task's top and
            // base activities differ in package, the base package wins. Otherwise the second
            // task's top package is used.
            List<RunningTaskInfo> tasks = am.getRunningTasks(2);
            if (tasks != null && 1 < tasks.size()) { // 1st item = top activity
                String topPackageName = tasks.get(0).topActivity.getPackageName();
                String basePackageName = tasks.get(0).baseActivity.getPackageName();
                if (!topPackageName.equals(basePackageName)) {
                    return basePackageName;
                }
                return tasks.get(1).topActivity.getPackageName();
            }
        } catch (Exception e) {
        }
        return null;
    }

    @SuppressLint("NewApi")
    private static boolean isUidForegroundProcess(Context context, int uid) {
        boolean result = false;
        try {
            int activitiesFlag = 0;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

            Class clsProcessInfo = Class.forName("android.app.ActivityManager$RunningAppProcessInfo");
            Field fieldFlags = clsProcessInfo.getDeclaredField("flags");
            fieldFlags.setAccessible(true);
            activitiesFlag = getActivitiesFlag(clsProcessInfo);

            boolean hasBaseProcess = false;

            // 跳过第一个带界面的进程, 比较第二个带界面进程的 uid
            for (RunningAppProcessInfo appProcess : appProcesses) {
                // A process counts only when its flags equal the activities flag exactly; any
                // extra bit set means it is skipped.
                int flags = fieldFlags.getInt(appProcess);
                if (activitiesFlag != flags) {
                    continue;
                }

                // The first matching process is skipped and the second one decides; with fewer
                // than two matches the result stays false.
                if (!hasBaseProcess) {
                    hasBaseProcess = true;
                    continue;
                }

                result = appProcess.uid == uid;
                break;
            }
        } catch (Throwable e) {
        }
        return result;
    }
    
    private static boolean checkForegroundNative(Context context, String packageName) {
        boolean result = false;
        try {
            result = ZNativeCall.z8(packageName);
        } catch (Throwable e) {
        }
        return result;
    }
}
