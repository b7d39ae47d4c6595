/*
 * Summarizes cached log files and uploads them, but only when Wi-Fi is connected. File names are
 * read as pkg-appcode-sov-n.txt, and each run of adjacent files that share the first three fields
 * becomes one JSON summary whose count is the last n plus one. The summaries are posted, and each
 * package and appcode pair in the reply is stored in the blacklist database when its entry is
 * missing or its md5 differs. Every cached file, including ones skipped in the summary, is then
 * zipped and uploaded, and the cache is cleared only after a successful upload.
 */
package com.gardatia.appmaster.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.control.permission.model.BlacklistEntry;
import com.gardatia.appmaster.crash.CrashLogManager;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.FileUtils;
import com.gardatia.appmaster.util.Md5Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppLogUploader {
	
	private static final String TAG = AppLogUploader.class.getSimpleName();
	
    /**
     * 上传App日志
     * 
     */
    public static void uploadAppLogs(Context ctx) {
        if (!HttpUtil.isWifiConnected(ctx)) {
            return;
        }
        // When there are no cached logs, nothing is sent, not even an empty summary.
        File[] files = CrashLogManager.getInstance().listCacheLogs();
        if (files == null || files.length <= 0) {
            return;
        }
        try {
            // pkg, appcode, sov and count hold the group being built, and the empty strings mean
            // no file has been accepted yet, so the first valid file always starts a group.
            JSONArray arr = new JSONArray();
            String pkg = "";
            String appcode = "";
            String sov = "";
            int count = 0;
            for (int x = 0; x < files.length; x++) {
                File f = files[x];
                try {
                    String[] nameDetails = f.getName().split("-");
                    String l_pkg = nameDetails[0];
                    String l_appcode = nameDetails[1];
                    String l_sov = nameDetails[2];
                    // n is checked before any state changes, so a bad name leaves the group intact.
                    Integer.parseInt(nameDetails[3].replace(".txt", ""));
                    // The current group continues only when all three fields match, or when no
                    // group exists yet. Example: a-1-9-0.txt, a-1-9-1.txt, b-2-9-0.txt give
                    // {a,1,9,2} when b arrives and {b,2,9,1} at the last file. Only adjacent files
                    // are merged, so the order from listCacheLogs decides the groups.
                    if (l_pkg.equals(pkg) || TextUtils.isEmpty(pkg)) {
                        if (l_appcode.equals(appcode) || TextUtils.isEmpty(appcode)) {
                            if (l_sov.equals(sov) || TextUtils.isEmpty(sov)) {
                                pkg = nameDetails[0];
                                appcode = nameDetails[1];
                                sov = nameDetails[2];
                                // count comes from the file's own n, not from how many files were
                                // seen, so a group ending in ...-4.txt reports 5.
                                count = Integer.parseInt(nameDetails[3].replace(".txt", "")) + 1;
                                // The last file has no successor to close its group, so its group
                                // is flushed here.
                                if (x + 1 == files.length) {
                                    JSONObject jo = new JSONObject();
                                    jo.put("pkg", pkg);
                                    jo.put("appcode", appcode);
                                    jo.put("sov", sov);
                                    jo.put("count", count);
                                    arr.put(jo);
                                }
                                continue;
                            }
                        }
                    }
                    // On a key change, the finished group is emitted first and a new one is
                    // started from this file.
                    JSONObject jo = new JSONObject();
                    jo.put("pkg", pkg);
                    jo.put("appcode", appcode);
                    jo.put("sov", sov);
                    jo.put("count", count);
                    arr.put(jo);
                    pkg = nameDetails[0];
                    appcode = nameDetails[1];
                    sov = nameDetails[2];
                    count = Integer.parseInt(nameDetails[3].replace(".txt", "")) + 1;

                    if (x + 1 == files.length) {
                        JSONObject jo2 = new JSONObject();
                        jo2.put("pkg", pkg);
                        jo2.put("appcode", appcode);
                        jo2.put("sov", sov);
                        jo2.put("count", count);
                        arr.put(jo2);
                    }
                } catch (Exception e) {
                    // A name that does not split into at least four parts, or whose n is not an
                    // integer, is skipped. If it is the last file, the pending group is closed here.
                    if (x + 1 == files.length && !TextUtils.isEmpty(pkg)) {
                        JSONObject jo = new JSONObject();
                        jo.put("pkg", pkg);
                        jo.put("appcode", appcode);
                        jo.put("sov", sov);
                        jo.put("count", count);
                        arr.put(jo);
                    }
                    continue;
                }

            }

            // The summary is posted inline and its reply awaited; an exception here also skips the
            // zip upload, because both share the outer try.
            String response = HttpUtil.postText(ctx, ApiUrls.getCleanBlacklistSaveUrl(), arr.toString());
            if (!TextUtils.isEmpty(response)) {
                try {
                    // The reply must be a JSON array of objects with pkg and an integer appcode; a
                    // bad element ends this loop, but the zip upload below still runs.
                    JSONArray respArr = new JSONArray(response);
                    for (int w = 0; w < respArr.length(); w++) {
                        JSONObject jobj = respArr.getJSONObject(w);
                        String pkg1 = jobj.getString("pkg");
                        int appcode1 = jobj.getInt("appcode");

                        BlacklistEntry dbEntry = BlackListDb.getInstance().findEntry(pkg1);
                        // The expected md5 is derived from the package name with fixed text around
                        // it, and an entry is added when none exists or its stored md5 differs
                        // from this value.
                        String md5 = Md5Util.stringMd5("uu" + pkg1 + "safe");
                        if (null == dbEntry || !dbEntry.getMd5().equals(md5)) {
                            BlacklistEntry lEntry = new BlacklistEntry();
                            lEntry.setMd5(pkg1);
                            lEntry.setCode(appcode1);
                            BlackListDb.getInstance().addEntry(lEntry);
                        }
                    }
                } catch (Exception e) {
                    Logger.logErrorWithCause(TAG, e);
                }
            }
            

            // The zip name carries a timestamp to the second, and any leftover file at that path
            // is deleted so zipFiles starts fresh.
            String zipFileName = DeviceUtils.formatDate("yyyyMMddHHmmss", System.currentTimeMillis()) + "__crash.zip";
            String subDir = "/log/";
            String appDataPath = DeviceUtils.getAppDataSubDir(ctx, subDir);
            File zipFile = new File(appDataPath + zipFileName);
            zipFile.delete();
            boolean zipOk = FileUtils.zipFiles(files, zipFile);
            if (zipOk) {
                Map params = new HashMap();
                String url = ApiUrls.signUrl(ApiUrls.getCrashSaveUrl() + "?", params);
                boolean uploadOk = HttpUtil.isUploadOk(ctx, url, zipFileName, zipFile);
                if (uploadOk) {
                    // If zipping or uploading fails, the cached logs stay for the next call.
                    CrashLogManager.getInstance().cleanCacheLogs(true);
                }
            }
            // The temporary zip is removed whether or not the upload worked.
            zipFile.delete();
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, e);
        }
    }
}
