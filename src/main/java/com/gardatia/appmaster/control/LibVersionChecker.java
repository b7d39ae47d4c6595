/*
 * After an update finishes, ends the background processes of running apps that ship an older
 * libuusafe. The updated version is read from files/update/libuusafe.ver. Every package in a
 * running process is then checked: its version file is read from a data path built from this app's
 * own data directory. A package whose version is non-zero and lower than the updated one gets
 * killBackgroundProcesses. A preference flag makes the whole check run once. The constructor
 * registers the instance as UpdateManager's callback, which is how onUpdateFinished gets called.
 */
package com.gardatia.appmaster.control;

import android.app.ActivityManager;
import android.content.Context;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.config.UpdateCallback;
import com.gardatia.appmaster.config.UpdateManager;
import com.gardatia.appmaster.prefs.DefaultPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

//检查运行中应用的 libuusafe 版本，低于已更新版本的应用进程会被结束。
public class LibVersionChecker implements UpdateCallback {

    private static final String TAG = LibVersionChecker.class.getCanonicalName();
    /**
     * Holds the updated version read by the most recent onUpdateFinished run.
     */
    private int libVersion;
    /**
     * The context is taken from AppState when the object is constructed.
     */
    private Context context = AppState.getAppContext();

    public LibVersionChecker() {
        UpdateManager.getInstance().setCallback(this);
    }

    private int readVersionFromPackage(Context ctx, String pkgName) {
        String dataDir = ctx.getApplicationInfo().dataDir;
        // String.replace swaps every occurrence of this app's package name for pkgName. A
        // "/data/data/<own>" path thus becomes "/data/data/<pkg>".
        String dir = dataDir.replace(ctx.getPackageName(), pkgName);
        return readVersionFile(new File(dir + "/.uucache/lib/libuusafe.ver"));
    }

    /**
     * Reads at most 128 bytes and splits them on every non-digit character. The third field is
     * used only when there are exactly three fields. "1.2.35" gives 35, since a trailing empty
     * field is dropped by split. "v1.2.3" gives four fields and so 0. A missing file, a read error
     * or a parse error also gives 0.
     */
    private int readVersionFile(File verFile) {
        int version = 0;
        if (verFile.exists()) {
            InputStream in = null;
            try {
                byte[] buf = new byte[128];
                in = new FileInputStream(verFile);
                int len = in.read(buf);
                if (len > 0) {
                    String vers[] = new String(buf, 0, len).split("\\D");
                    if (null != vers && 3 == vers.length) {
                        version = Integer.valueOf(vers[2]);
                    }
                }
            } catch (Throwable e) {

            } finally {
                try {
                    if (null != in) {
                        in.close();
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return version;
    }

    /**
     * A package that appears in several processes is added once per process, so the list can hold
     * duplicates.
     */
    private List listRunningPackages(Context ctx) {
        List pkgs = new ArrayList();
        ActivityManager mgr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcList = mgr.getRunningAppProcesses();
        if (null != appProcList) {
            for (ActivityManager.RunningAppProcessInfo appProcInfo : appProcList) {
                // 收集进程中包含的所有包
                for (String pkgName : appProcInfo.pkgList) {
                    pkgs.add(pkgName);
                }
            }
        }
        return pkgs;
    }

    private void killProcess(String pkgName) {
        try {
            ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            mgr.killBackgroundProcesses(pkgName);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onUpdateFinished() {
        // The flag is set only after the update file existed and the loop ran. If the file is
        // missing, the check is tried again after the next update.
        if (!DefaultPrefs.getBoolean("check_app_lib_ver_4", false)) {
            File libVerFile = new File(context.getFilesDir(), "update/libuusafe.ver");
            if (libVerFile.exists()) {
                libVersion = readVersionFile(libVerFile);
                List pkgs = listRunningPackages(context);
                for (int i = 0; i < pkgs.size(); ++i) {
                    String pkgName = (String) pkgs.get(i);
                    int pkgLibVersion = readVersionFromPackage(context, pkgName);
                    // Version 0 means unreadable, so those packages are left alone. With an
                    // updated version of 35, a package at 30 is killed, while one at 0 or 40 is
                    // kept.
                    if (0 != pkgLibVersion && pkgLibVersion < libVersion) {
                        killProcess(pkgName);
                    }
                }
                DefaultPrefs.setBoolean("check_app_lib_ver_4", true);
            }
        }
    }
}
