package com.gardatia.appmaster.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Plain-text device and app description that goes into feedback mails.
 */
public class DeviceInfo {

    public static String buildDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder("\n\n");
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("app=").append(pi.versionName).append(" (").append(pi.versionCode).append(")\n");
        } catch (Exception e) {
        }
        sb.append("model=").append(Build.MODEL).append('\n');
        sb.append("manufacturer=").append(Build.MANUFACTURER).append('\n');
        sb.append("android=").append(Build.VERSION.RELEASE).append(" (sdk ").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("build=").append(Build.DISPLAY).append('\n');
        sb.append("language=").append(DeviceUtils.getLanguage()).append('\n');
        return sb.toString();
    }
}
