/*
 * Reports download and install events to two sinks. One is MobclickAgent events named
 * "store_app_download" with a download_action or install key; the other is BuryingPointManager
 * events. A finished download also posts a JSON feedback request and saves a DownloadRecord
 * carrying the download-start flag. Later install checks read that record to decide whether to
 * report install success. upload is a bit set of the three FLAG_ constants, merged with OR by
 * DownloadRecordDao.saveRecord.
 */
package com.gardatia.appmaster.common.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.network.JsonRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStatistics {

    /**
     * The flags are distinct bits, so several stages can be stored together in one upload value.
     */
    private static final long FLAG_DOWNLOAD_START = 1;
    private static final long FLAG_SILENT_INSTALL_SUCCESS = 2;
    private static final long FLAG_INSTALL_SUCCESS = 4;

    public static void reportDownload() {
        Map map = new HashMap();
        map.put("download_action", "download");
        sendEvent(map);
    }

    public static void reportFailure(DownloadTask task) {
        Map map = new HashMap();
        map.put("download_action", "failure");
        // An error code of 0 is left out of the event map.
        if (task.getErrorCode() != 0) {
            map.put("error", String.valueOf(task.getErrorCode()));
        }
        sendEvent(map);
        reportEvent("f", task);
    }

    public static void reportPause(DownloadTask task) {
        Map map = new HashMap();
        map.put("download_action", "pause");
        sendEvent(map);
        reportEvent("c", task);
    }

    public static void reportTaskDelete() {
        Map map = new HashMap();
        map.put("download_action", "task_delete");
        sendEvent(map);
    }

    public static void reportResume() {
        Map map = new HashMap();
        map.put("download_action", "resume");
        sendEvent(map);
    }

    public static void reportEnd(DownloadTask task) {
        HashMap map = new HashMap();
        map.put("download_action", "end");
        sendEvent(map);
        reportEvent("t", task);

        // The feedback request is queued first, and then the record with FLAG_DOWNLOAD_START is
        // saved; both install checks require that bit.
        uploadDownloadData(task);

        recordDownloadStart(AppState.getAppContext(), task);
    }

    private static void uploadDownloadData(DownloadTask task) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            JSONObject appInfo = new JSONObject();
            appInfo.put("packageName", task.getPackageName());
            appInfo.put("versionCode", task.getVersionCode());
            appInfo.put("count", 1);
            // dt is 1 when AppSettings.isStatusPending is true for the task's sdk version,
            // otherwise 0.
            int result = AppSettings.isStatusPending(task.getSdkVersion()) ? 1 : 0;
            appInfo.put("dt", result);

            jsonArray.put(appInfo);
            jsonObject.put("data", jsonArray);

            // The URL is signed with an empty parameter map.
            String url = ApiUrls.signUrl(ApiUrls.getDownloadFeedbackUrl(), new HashMap());
            // 1: POST
            JsonRequest request = new JsonRequest(1, url, jsonObject, new DataUploadSuccessListener(), new DataUploadErrorListener());
            RequestManager.getInstance().addRequest(request);
        } catch (JSONException e) {
            // A JSON failure is logged and no request is sent.
            Logger.logErrorWithCause("DownloadStatistics", e);
        }
    }

    /**
     * 记录下载数据，便于后续统计安装成功
     */
    private static void recordDownloadStart(Context context, DownloadTask task) {
        DownloadRecord record = new DownloadRecord(task, FLAG_DOWNLOAD_START);
        DownloadRecordDao.saveRecord(context, record);
    }

    private static void reportEvent(String param, DownloadTask task) {
        long size = task.getDownloadedBytes();
        long currentTime = task.getLastUpdateTime();
        // Elapsed time is now minus the task's last update time, clamped at 0, and it stays 0 when
        // no update time is set.
        long download_time = 0;
        if (currentTime != 0) {
            download_time = System.currentTimeMillis() - currentTime;
            if (download_time < 0) {
                download_time = 0;
            }
        }
        // Bytes per millisecond by integer division: 5000000 bytes over 2000 ms gives 2500. It
        // stays 0 when either value is 0.
        long download_speed = 0;
        if (size > 0 && download_time > 0) {
            download_speed = size / download_time;
        }

        JSONObject jsonObject = DeviceUtils.getDeviceInfoJson();
        try {
            jsonObject.put("ret", param);
            jsonObject.put("sp", String.valueOf(download_speed));
        } catch (JSONException e) {
        }

        // The elapsed time is sent as the event label, with the app's own AppInfo.getPackageName3
        // and version code.
        BuryingPointManager.recordEventAsync("500500101", AppInfo.getPackageName3(), String.valueOf(AppInfo.getVersionCode()), System.currentTimeMillis(), String.valueOf(download_time), jsonObject);
    }

    private static void sendEvent(Map paramMap) {
        MobclickAgent.onEvent(AppState.getAppContext(), "store_app_download", paramMap);
    }

    /**
     * The check runs on TaskExecutor, not on the caller's thread.
     */
    public static void scheduleInstallCheck(Context context, String packageName) {
        InstallCheckTask task = new InstallCheckTask(context, packageName);
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Reports only when a record exists with the download-start bit set and the install-success
     * bit clear, and the installed version code equals the record's. A package that is not
     * installed throws NameNotFoundException to the caller.
     */
    static void checkInstalledVersion(Context context, String packageName) throws PackageManager.NameNotFoundException {
        DownloadRecord record = DownloadRecordDao.queryRecord(context, packageName);
        if (record != null) {
            if ((record.upload & FLAG_INSTALL_SUCCESS) == 0) {
                if ((record.upload & FLAG_DOWNLOAD_START) != 0) {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo info = pm.getPackageInfo(packageName, 0);
                    if (info != null && info.versionCode == record.versionCode) {
                        // saveRecord ORs this with the stored bits, so a stored 1 becomes 5, and
                        // the next check stops at the install-success test.
                        record.upload = FLAG_INSTALL_SUCCESS;
                        DownloadRecordDao.saveRecord(context, record);

                        // The app label gets "-0" for type 1 and "-1" for type 2; any other type
                        // keeps the bare label.
                        String eventLabel = info.applicationInfo.loadLabel(pm).toString();
                        // 已安装应用的eventLabel只记录是正常还是升库的
                        if (record.type == 1) {
                            eventLabel = eventLabel + "-0";
                        } else if (record.type == 2) {
                            eventLabel = eventLabel + "-1";
                        }

                        BuryingPointManager.recordEventAsync("500500104", packageName, String.valueOf(record.versionCode), System.currentTimeMillis(), eventLabel, null);
                    }
                }
            }
        }
    }

    public static void reportInstallSuccess(Context context, final DownloadTask task) {
        if (task != null) {
            // 尝试从数据库查询记录，若无匹配数据则忽略移动分析安装成功记录
            DownloadRecord record = DownloadRecordDao.queryRecord(context, task.getPackageName());
            // Requires a stored record with the download-start bit set and the same version code
            // as the task.
            if (record != null
                    && (record.upload & FLAG_DOWNLOAD_START) != 0
                    && record.versionCode == task.getVersionCode()) {
                Map map = new HashMap();
                String eventValue = task.getUrl();
                // 正常安装的只记录是正常还是升库的
                if (task.getQueueType() == 1) {
                    map.put("install", "normal_suc");
                    eventValue = eventValue + "-0";
                } else if (task.getQueueType() == 2) {
                    map.put("install", "upgrade_suc");
                    eventValue = eventValue + "-1";
                }
                sendEvent(map);
                BuryingPointManager.recordEventAsync("500500103", task.getPackageName(), String.valueOf(task.getVersionCode()), System.currentTimeMillis(), eventValue, null);

                // Merging ORs bit 2 into the stored flags, so 1 becomes 3.
                DownloadRecordDao.saveRecord(context, new DownloadRecord(task, FLAG_SILENT_INSTALL_SUCCESS));
            }
        }
    }

    public static void reportUpdate() {
        Map map = new HashMap();
        map.put("download_action", "update");
        sendEvent(map);
    }

    public static void reportRetry() {
        Map map = new HashMap();
        map.put("download_action", "retry");
        sendEvent(map);
    }

}
