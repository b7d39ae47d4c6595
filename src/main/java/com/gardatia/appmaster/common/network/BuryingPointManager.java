/*
 * Records app usage events to a local file and hands archived copies to an upload service. Each
 * recordEvent overload stamps the time, and some also fill in the package and version. It then
 * starts a BuryingPointTask on a new thread, which may start BuryingUploadService and appends the
 * event to recordFile. archiveRecord renames the live file to a timestamped upload file,
 * listRecords finds those archives by name prefix, and deleteFile removes them.
 */
package com.gardatia.appmaster.common.network;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.service.BuryingUploadService;
import com.gardatia.appmaster.prefs.AppPrefs;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class BuryingPointManager {
    static final File recordFile;
    private static final File uploadFile;
    /**
     * The static block creates this external directory, while the record files themselves live in
     * the app's internal files directory.
     */
    private static final String appDir = Environment.getExternalStorageDirectory().getPath() + "/gardatia/appmaster/appstore";

    static {
        File f = new File(appDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Runs on the first use of the class, so AppState must already hold the application
        // context.
        recordFile = new File(AppState.getAppContext().getFilesDir(), "burying_point_record");
        uploadFile = new File(AppState.getAppContext().getFilesDir(), "burying_point_record_upload");
    }

    /**
     * Scans the internal files directory for names that start with the upload prefix. This picks
     * up every archive from archiveRecord. If the directory cannot be listed, list returns null
     * and the result is empty.
     */
    public static List listRecords() {
        File dir = uploadFile.getParentFile();
        String[] files = dir.list(new BuryingFileFilter());
        List result = new LinkedList();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                result.add(new File(dir, files[i]));
            }
        }
        return result;
    }

    public static synchronized void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Fills in this app's own package name and version code.
     */
    public static synchronized void recordEvent(String name) {
        String packageName = AppInfo.getPackageName3();
        String version = String.valueOf(AppInfo.getVersionCode());
        long appTime = System.currentTimeMillis();
        recordEventAsync(name, packageName, version, appTime, null, null);
    }

    /**
     * Passes no package or version, so the stored event has no such fields.
     */
    public static synchronized void recordEvent(String name, String remark) {
        long appTime = System.currentTimeMillis();
        recordEventAsync(name, null, null, appTime, remark, null);
    }

    public static synchronized void recordEvent(String name, String pkgName, int version, String remark) {
        long appTime = System.currentTimeMillis();
        recordEventAsync(name, pkgName, String.valueOf(version), appTime, remark, null);
    }

    public static synchronized void recordEvent(String name, String pkgName, String version, long appTime, String remark) {
        recordEventAsync(name, pkgName, version, appTime, remark, null);
    }

    /**
     * Every call starts its own thread, so events are not guaranteed to reach the file in call
     * order.
     */
    public static synchronized void recordEventAsync(String name, String pkgName, String version, long appTime, String remark, JSONObject stats) {
        BuryingPointTask task = new BuryingPointTask(name, pkgName, version, appTime, remark, stats);
        new Thread(task).start();
    }

    public static synchronized void recordEvent(String name, String pkgName, String version, String remark, JSONObject stats) {
        long appTime = System.currentTimeMillis();
        recordEventAsync(name, pkgName, version, appTime, remark, stats);

    }

    // Starts the upload service when at least 12 hours have passed since the last upload and the network is available.
    static synchronized void uploadIfDue(Context context) {
        long lastTime = AppPrefs.getLastUploadBuryingPointTime();
        long now = System.currentTimeMillis();
        // If the clock moves back before the last upload time, the difference is negative and no
        // upload starts.
        if (((now - lastTime) >= 43200000) &&
                HttpUtil.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, BuryingUploadService.class);
            intent.putExtra("operation_flag", 1);
            context.startService(intent);
        }
    }

    /**
     * Renames the live file to the upload name with the current milliseconds appended, e.g.
     * "burying_point_record_upload" followed by digits. Returns false when there is no live file
     * or the rename fails.
     */
    public static synchronized boolean archiveRecord() {
        boolean result = false;
        if (recordFile.exists()) {
            String path = uploadFile.getAbsolutePath() + System.currentTimeMillis();
            result = recordFile.renameTo(new File(path));
        }
        return result;
    }
}
