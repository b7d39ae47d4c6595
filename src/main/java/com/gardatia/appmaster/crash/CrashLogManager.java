/*
 * Installs itself as the default uncaught-exception handler and remembers the handler it replaced.
 * On a crash it writes a text file with app and device details, the exception message and the
 * stack traces, then passes the crash on to the previous handler. Crash files under the external
 * log directory are listed newest first and trimmed to the four newest. A second set of files in
 * the app's private logs directory is listed and trimmed in its own order. init must run first,
 * because it installs the handler and fills the static version and package fields the log uses.
 */
package com.gardatia.appmaster.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.gardatia.appmaster.AppConstants;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.AppVersion;
import com.gardatia.appmaster.config.UpdateManager;
import com.gardatia.appmaster.log.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/*
 * 捕获未处理的异常并写入crash日志
 */
public class CrashLogManager implements Thread.UncaughtExceptionHandler {

    /**
     * 保存的crash日志文件的个数
     */
    private static final int MAX_FILE_COUNT = 4;
    /**
     * Must match CrashLogFilter's prefix, or written logs would not be listed or trimmed.
     */
    private static final String PREFIX = "crash_";
    private static CrashLogManager instance = null;
    /**
     * The handler installed before init. uncaughtException hands each crash on to it after writing
     * the log.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;

    /* app版本*/
    private static String versionName;
    // app版本号
    private static String versionCode;
    /* 包名*/
    private static String packageName;
    /* app flags*/
    private static int appFlags = 0;
    /* 是否已初始化*/
    private static boolean initialized = false;

    public static synchronized CrashLogManager getInstance() {
        if (instance == null)
            instance = new CrashLogManager();
        return instance;
    }

    /**
     * Trims old logs before writing, so up to five crash files exist afterwards: four kept plus
     * the new one. Any failure is logged, and the file is closed in finally.
     */
    private void writeCrashLog(Throwable throwable) {
        FileWriter fileWriter = null;
        try {
            cleanCrashLogs(false);

            // The yyyyMMdd_HHmmss stamp sorts lexically in time order, which CrashLogComparator
            // relies on to put the newest file first.
            String time = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
            File logDir = new File(AppConstants.EXTERNAL_DIR, "/gardatia/appmaster/log");
            if (!logDir.exists())
                logDir.mkdirs();
            File logFile = new File(logDir, PREFIX + time + ".txt");
            String uid = AppState.getUserId(AppState.getAppContext());
            fileWriter = new FileWriter(logFile);
            fileWriter.write("-----information----\n");

            fileWriter.write("package=" + packageName + "\n");
            fileWriter.write("vername=" + versionName + "\n");
            fileWriter.write("vercode=" + versionCode + "\n");
            fileWriter.write("brand=" + Build.BRAND + "\n");
            fileWriter.write("cpu_abi=" + Build.CPU_ABI + "\n");
            fileWriter.write("device=" + Build.DEVICE + "\n");
            fileWriter.write("display=" + Build.DISPLAY + "\n");
            fileWriter.write("hardware=" + Build.HARDWARE + "\n");
            fileWriter.write("manufacturer=" + Build.MANUFACTURER + "\n");
            fileWriter.write("model=" + Build.MODEL + "\n");
            fileWriter.write("release=" + Build.VERSION.RELEASE + "\n");
            fileWriter.write("sdk=" + String.valueOf(Build.VERSION.SDK_INT) + "\n");
            fileWriter.write("buildno=" + AppVersion.getBuildNumber() + "\n");
            fileWriter.write("soversion=" + UpdateManager.getInstance().getVersion() + "\n");
            fileWriter.write("uid=" + uid);


            fileWriter.write("\n\n----exception localized message----\n");
            // A null message is skipped, but the stack traces are still written.
            String str = throwable.getLocalizedMessage();
            if (str != null) {
                fileWriter.write(str);
                Logger.error("", str);
            }

            fileWriter.write("\n\n----exception stack trace----\n");
            // Closing printWriter also closes fileWriter. The close in finally covers the paths
            // where an exception skips these lines.
            PrintWriter printWriter = new PrintWriter(fileWriter);
            // Walks the cause chain and prints each throwable's trace in turn.
            for (Throwable t = throwable; t != null; t = t.getCause()) {
                t.printStackTrace(printWriter);
            }

            printWriter.close();
            fileWriter.close();
        } catch (Exception ex) {
            Logger.error("ZCrashLogManager", ex);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Only the first call acts, guarded by a static flag. The current default handler is saved
     * before it is replaced, so crashes still reach it. Until this runs, the version and package
     * fields read by writeCrashLog stay null.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            try {
                defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
                versionCode = AppInfo.getVersionNameWithCode();
                versionName = AppInfo.getVersionName(context);
                packageName = AppInfo.getPackageName3();
                ApplicationInfo appInfo = context.getApplicationInfo();
                if (appInfo != null)
                    appFlags = appInfo.flags;
            } catch (Exception ex) {
                Logger.error("ZCrashLogManager", ex);
            }
        }
    }

    /**
     * Forced mode deletes every crash log; otherwise it trims only above MAX_FILE_COUNT, e.g. 6
     * files deletes the 2 oldest (the list is newest first).
     */
    public void cleanCrashLogs(boolean isForce) {
        File[] files = listCrashLogs();
        // null means the directory is missing or holds no crash files, so there is nothing to
        // delete.
        if (files != null) {
            if (isForce) {
                for (int i = 0; i < files.length; ++i) {
                    files[i].delete();
                }
            } else {
                if (files.length > MAX_FILE_COUNT) {
                    for (int i = MAX_FILE_COUNT; i < files.length; ++i) {
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * Same trimming as cleanCrashLogs, but over listCacheLogs' name order.
     */
    public void cleanCacheLogs(boolean isForce) {
        File[] files = listCacheLogs();
        if (files != null) {
            if (isForce) {
                for (int i = 0; i < files.length; ++i) {
                    files[i].delete();
                }
            } else {
                if (files.length > MAX_FILE_COUNT) {
                    // Deletes from the front of listCacheLogs' order and keeps the last four. With
                    // 6 files, this removes indices 0 and 1.
                    for (int i = 0; i < files.length - MAX_FILE_COUNT; ++i) {
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * Returns crash files newest first, or null when the directory is missing or holds no crash
     * files; it never returns an empty array.
     */
    public File[] listCrashLogs() {
        File crashDir = new File(AppConstants.EXTERNAL_DIR, "/gardatia/appmaster/log");
        if (crashDir.exists()) {
            String[] filelist = crashDir.list(new CrashLogFilter(this));// 获取该文件夹下的文件名字列表
            if (filelist != null && filelist.length != 0) {
                Arrays.sort(filelist, new CrashLogComparator(this));
                File[] fileList = new File[filelist.length];
                for (int i = 0; i < filelist.length; i++) {
                    fileList[i] = new File(crashDir.getAbsolutePath(), filelist[i]);
                }
                return fileList;
            }
        }
        return null;
    }

    public File[] listCacheLogs() {
        // Takes every file in the app's private files/logs directory, not only those named crash_.
        File crashDir = new File(AppState.getAppContext().getFilesDir(), "logs");
        if (crashDir.exists()) {
            // listFiles may also return null, so callers must check for null either way. One app's
            // pkg-appcode-sov-n.txt logs stand together for AppLogUploader, in the order of n's
            // value: the shorter n first (9 before 11), then by name.
            File[] files = crashDir.listFiles();
            // When a name has no '-', lastIndexOf gives -1 and the key is an empty substring, so
            // such files sort ahead of all the grouped ones.
            if (files != null) Arrays.sort(files, Comparator
                    .comparing((File f) -> f.getName().substring(0, f.getName().lastIndexOf('-') + 1))
                    .thenComparingInt(f -> f.getName().length()).thenComparing(File::getName));
            return files;
        }
        return null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        writeCrashLog(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
