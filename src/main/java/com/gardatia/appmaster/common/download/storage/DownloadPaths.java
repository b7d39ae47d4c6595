package com.gardatia.appmaster.common.download.storage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.common.download.DownloadTask;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.util.Md5Util;

import java.io.File;

/**
 * Where store downloads go (&lt;dir&gt;&lt;pkg&gt;.apk, while loading &lt;pkg&gt;.apk.tmp) and the checks made
 * on a downloaded APK.
 */
public class DownloadPaths {

    /** The download directory, ending in "/". */
    public static String getDownloadDir() {
        Context context = AppState.getAppContext();
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static File getApkFile(String packageName) {
        return new File(getDownloadDir() + packageName + ".apk");
    }

    /** The install state of the package against the store's version, as AppStoreHelper.getInstallState. */
    public static int getInstallState(Context context, String packageName, int versionCode) {
        AppSettings setting = new AppSettings();
        setting.packageName = packageName;
        setting.versionCode = versionCode;
        return AppStoreHelper.getInstallState(setting);
    }

    /** Percent done, 0 while the total is unknown. */
    public static int getSpeedLevel(long downloadedBytes, long totalBytes) {
        if (totalBytes <= 0) {
            return 0;
        }
        return (int) (downloadedBytes * 100 / totalBytes);
    }

    /** The file is an APK of that version code. */
    public static boolean isVersionMatch(Context context, File file, int versionCode) {
        if (file == null || !file.exists()) {
            return false;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return info != null && info.versionCode == versionCode;
    }

    /** The file exists and has the task's MD5 (when the task knows one). */
    public static boolean isApkVerified(Context context, File file, DownloadTask task) {
        if (file == null || !file.exists() || file.length() == 0) {
            return false;
        }
        String md5 = task.getMd5();
        return TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(Md5Util.fileMd5(file));
    }
}
