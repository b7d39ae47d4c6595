package com.gardatia.appmaster.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.gardatia.appmaster.log.Logger;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class DeviceUtils2 {

    private static final String TAG= DeviceUtils2.class.getSimpleName();

    public static String getLauncherPackage(Context context) {
        String str = null;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = context.getPackageManager();
            ResolveInfo info = pm.resolveActivity(intent, 0);
            // Returns null when no home activity resolves or the match is the "android" package,
            // which is the system chooser rather than a launcher.
            if (info != null && info.activityInfo != null && !info.activityInfo.packageName.equals("android")) {
                str = info.activityInfo.packageName;
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
        return str;
    }

    public static boolean isMiuiV5() {
        boolean bool = false;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            // SystemProperties is hidden API, so it is reached by reflection. "default" is
            // returned when the property is unset.
            String result = (String) clazz.getDeclaredMethod("get", new Class[]{String.class, String.class}).invoke(clazz, new Object[]{"ro.miui.ui.version.name", "default"});
            if (result != null && !result.equals("default")) {
                // Drops the first character and parses the rest, so "V5" gives 5 and "v12" gives
                // 12. A non-numeric tail throws and is logged, giving false.
                bool = 5 <= Integer.parseInt(result.toLowerCase().substring(1));
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
        return bool;
    }

    public static boolean isMiuiV6() {
        boolean bool = false;
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            String result = (String) clazz.getDeclaredMethod("get", new Class[]{String.class, String.class}).invoke(clazz, new Object[]{"ro.miui.ui.version.name", "default"});
            if (result != null && !result.equals("default")) {
                // Same parse as isMiuiV5, but true only from "V6" upward.
                bool = 6 <= Integer.parseInt(result.toLowerCase().substring(1));
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
        return bool;
    }

    // 判断是否包含字节数大于等于2UTF8的字符
    public static boolean hasMultiByteChar(String name) {
        // null or empty gives false. Any char needing 2 or more UTF-8 bytes, e.g. 'é', gives true.
        if(!TextUtils.isEmpty(name)) {
            char[] array_chars = name.toCharArray();
            String s;
            for (char c : array_chars) {
                s = Character.toString(c);
                int countOfUtf8Bytes;
                try {
                    countOfUtf8Bytes = s.getBytes("UTF-8").length;
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always present in Java, so this fallback only treats the char as
                    // multi-byte.
                    countOfUtf8Bytes = 4;
                }
                if(countOfUtf8Bytes > 1 || Character.isHighSurrogate(c) || Character.isLowSurrogate(c))
                    return true;
            }
        }
        return false;
    }

    public static String getCurrentProcessName() {
        FileInputStream in = null;
        String processName = null;
        try {
            in =  new FileInputStream("/proc/self/cmdline");
            int len = 0;
            byte[] buffer = new byte[256];
            int b;
            // cmdline is NUL-terminated. Reading stops at the first zero byte, at end of file, or
            // at 256 bytes, so longer names are truncated.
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

        // null on an empty read or on any error.
        return null;
    }

    // 当前的Rom是否是miui的系统
    public static boolean isMiuiRom(Context context) {
        String fingerprint = Build.FINGERPRINT ;
        String str = fingerprint != null ? fingerprint.toLowerCase() : "";
        // The fingerprint is checked first. The version properties are read only when it doesn't
        // match.
        boolean isSystem = str.contains("miui") || str.contains("xiaomi");

        return isSystem?true: isMiuiV5() | isMiuiV6();
    }
    public static boolean isMeizuRom(Context context) {
        String fingerprint = Build.FINGERPRINT ;
        String str = fingerprint != null ? fingerprint.toLowerCase() : "";
        // Both words must appear.
        return str.contains("meizu") && str.contains("flyme_os");
    }

    public static boolean isSamsungRom(Context context) {
        String fingerprint = Build.FINGERPRINT ;
        String str = fingerprint != null ? fingerprint.toLowerCase() : "";
        return str.contains("samsung");
    }

    public static boolean isHuaweiRom(Context context) {
        String fingerprint = Build.FINGERPRINT ;
        String str = fingerprint != null ? fingerprint.toLowerCase() : "";
        return str.contains("huawei") || str.contains("honor");
    }

    public static String getDefaultInputMethod(Context context) {
        String str = null;
        try {
            str = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
            if(str != null) {
                // The setting holds "package/service", and only the package part is kept. With no
                // slash, or a slash at index 0, the string is returned unchanged.
                int index = str.indexOf("/");
                if(index > 0)
                    str = str.substring(0, index);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
        return str;
    }

    public static ComponentName getTopActivity(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is requested. An empty list makes get(0) throw, which is caught
            // and yields null.
            List tasks = am.getRunningTasks(1);
            if(tasks != null)
                return ((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity;
        } catch (Exception e) {
        }
        return null;
    }
}
