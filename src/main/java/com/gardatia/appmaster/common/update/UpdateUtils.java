/*
 * Starts the app's update checks and file downloads. All four requests go to the same signed
 * version URL with the app package, app version, language, root state and user id.
 * requestVersionInfo, checkNewVersion and requestUpdate send the UpdateManager version as
 * dbVersionCode, while requestBlackListDb sends the BlackListDb version as blackListDbCode. The
 * requests differ in which listeners read the reply. Those listeners call back into downloadUpdate
 * or downloadDb, which start a DownloadManager download and register a listener that installs or
 * reloads the file once it finishes.
 */
package com.gardatia.appmaster.common.update;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.model.DownloadTask;
import com.gardatia.appmaster.common.model.UpdateInfo;
import com.gardatia.appmaster.common.network.MultipartRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.common.report.download.DownloadManager;
import com.gardatia.appmaster.config.UpdateManager;
import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UpdateUtils {

    /**
     * Subdirectory name, set in the static block, that is passed to DeviceUtils.getAppDataSubDir
     * for blacklist database downloads.
     */
    public static final String tempDir;

    /**
     * Asks whether a newer libuusafe.so database exists. DbUpdateListener starts the download if
     * one is offered, and QuietErrorListener drops failures, so no caller is notified.
     */
    public static void requestVersionInfo() {
        HashMap params = new HashMap();
        params.put("appPkgName", AppInfo.getPackageName3());
        params.put("appVersionCode", AppState.getVersionString());
        params.put("dbVersionCode", Integer.toString(UpdateManager.getInstance().getVersion()));
        params.put("language", AppInfo.getLanguage());
        params.put("test", String.valueOf(0));
        params.put("isRoot", AppState.runtimeSupported ? "1" : "0");

        Context context = AppState.getAppContext();
        // The uid goes into the map before signing, so it is among the signed parameters.
        DownloadTask credentials = AccountManager.getInstance().getCredentials(context);
        params.put("uid", credentials.uid);

        String url = ApiUrls.getVersionUrl();
        String signedUrl = ApiUrls.signUrl(url, params);

        MultipartRequest versionRequest = new MultipartRequest(signedUrl, null, new DbUpdateListener(), new QuietErrorListener());
        RequestManager.getInstance().addRequest(versionRequest);
    }

    /**
     * Sends the same parameters as requestVersionInfo, but CheckVersionListener reads only the
     * "app" part and sends what 263 to handler when the status is 1. SilentErrorListener drops
     * network failures.
     */
    public static void checkNewVersion(Context context, Handler handler) {
        HashMap params = new HashMap();
        params.put("appPkgName", AppInfo.getPackageName3());
        params.put("appVersionCode", AppState.getVersionString());
        params.put("dbVersionCode", Integer.toString(UpdateManager.getInstance().getVersion()));
        params.put("language", AppInfo.getLanguage());
        params.put("test", String.valueOf(0));
        params.put("isRoot", AppState.runtimeSupported ? "1" : "0");

        Context appContext = AppState.getAppContext();
        DownloadTask credentials = AccountManager.getInstance().getCredentials(appContext);
        params.put("uid", credentials.uid);

        String url = ApiUrls.getVersionUrl();
        String signedUrl = ApiUrls.signUrl(url, params);

        MultipartRequest request = new MultipartRequest(signedUrl, null, new CheckVersionListener(context, handler), new SilentErrorListener());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Combined check. handler receives 261 after a parsed reply and 262 on a JSON or network
     * error, and a nonzero db status also starts downloadUpdate.
     */
    public static void requestUpdate(Handler handler) {
        HashMap params = new HashMap();
        params.put("appPkgName", AppInfo.getPackageName3());
        params.put("appVersionCode", AppState.getVersionString());
        params.put("dbVersionCode", Integer.toString(UpdateManager.getInstance().getVersion()));
        params.put("language", AppInfo.getLanguage());
        params.put("test", String.valueOf(0));
        params.put("isRoot", AppState.runtimeSupported ? "1" : "0");

        // This application context, not one supplied by the caller, is also given to
        // UpdateCheckListener for reading the version code.
        Context context = AppState.getAppContext();
        DownloadTask credentials = AccountManager.getInstance().getCredentials(context);
        params.put("uid", credentials.uid);

        String url = ApiUrls.getVersionUrl();
        String signedUrl = ApiUrls.signUrl(url, params);

        MultipartRequest updateRequest = new MultipartRequest(signedUrl, null, new UpdateCheckListener(context, handler), new UpdateErrorListener(handler));
        updateRequest.setTag((Object) "update_request");
        RequestManager.getInstance().addRequest(updateRequest);
    }

    /**
     * Starts the libuusafe.so download only when the info has flag 1 and a non-empty file id and
     * md5; otherwise it returns without action. SoInstallRunnable later reads
     * libuusafe.so.download from the same dir, so the names and dir here must stay in step with
     * it.
     */
    public static void downloadUpdate(UpdateInfo updateInfo) {
        if (updateInfo.flag == 1 && !TextUtils.isEmpty(updateInfo.dbFileId) && !TextUtils.isEmpty(updateInfo.dbMd5)) {
            try {
                Context context = AppState.getAppContext();
                DownloadTask credentials = AccountManager.getInstance().getCredentials(context);
                // This download URL is not signed and carries the uid as a plain query parameter.
                // The same string is the key that SoDownloadListener matches on.
                String url = ApiUrls.getFileDownloadUrl() + updateInfo.dbFileId + "?uid=" + credentials.uid;
                // Resolves to update under the app's private files directory, with no trailing
                // separator.
                String dir = (new File(context.getFilesDir(), "update/")).getAbsolutePath();
                DownloadManager downloader = DownloadManager.getInstance();
                downloader.startDownload(url, "libuusafe.so", "libuusafe.so.download.temp", dir, "libuusafe.so.download", updateInfo.dbMd5, 4099, -1, null, "");
                // The listener is added after startDownload and matches the exact url string built
                // above.
                downloader.addListener(new SoDownloadListener(url, dir, updateInfo));
            } catch (Resources.NotFoundException e) {
                Logger.logError("UpdateUtils", e.toString());
            } catch (IOException e) {
                Logger.logError("UpdateUtils", e.toString());
            } catch (Exception e) {
                Logger.logError("UpdateUtils", e.toString());
            }
        }
    }

    /**
     * Asks whether a newer blacklist database exists, sending BlackListDb's version instead of the
     * UpdateManager one. BlackListDbListener calls downloadDb when one is offered, and
     * IgnoringErrorListener drops failures.
     */
    public static void requestBlackListDb() {
        int dbCode = BlackListDb.getInstance().getVersion();
        HashMap params = new HashMap();
        params.put("appPkgName", AppInfo.getPackageName3());
        params.put("appVersionCode", AppState.getVersionString());
        params.put("blackListDbCode", String.valueOf(dbCode));
        params.put("language", AppInfo.getLanguage());
        params.put("test", String.valueOf(0));
        params.put("isRoot", AppState.runtimeSupported ? "1" : "0");

        Context context = AppState.getAppContext();
        DownloadTask credentials = AccountManager.getInstance().getCredentials(context);
        params.put("uid", credentials.uid);

        String url = ApiUrls.getVersionUrl();
        String signedUrl = ApiUrls.signUrl(url, params);

        MultipartRequest versionRequest = new MultipartRequest(signedUrl, null, new BlackListDbListener(), new IgnoringErrorListener());
        RequestManager.getInstance().addRequest(versionRequest);
    }

    /**
     * Same gating as downloadUpdate: flag 1 and a non-empty file id and md5. The file is saved as
     * btemprl in the tempDir app data subdirectory, and DbDownloadListener then queues the reload
     * and removes itself.
     */
    public static void downloadDb(UpdateInfo updateInfo) {
        if (updateInfo.flag == 1 && !TextUtils.isEmpty(updateInfo.dbFileId) && !TextUtils.isEmpty(updateInfo.dbMd5)) {
            try {
                Context context = AppState.getAppContext();
                DownloadTask credentials = AccountManager.getInstance().getCredentials(context);
                String url = ApiUrls.getFileDownloadUrl() + updateInfo.dbFileId + "?uid=" + credentials.uid;
                String dir = DeviceUtils.getAppDataSubDir(context, tempDir);
                // A trailing separator is added to this directory, while downloadUpdate passes its
                // dir without one.
                dir = dir + File.separator;
                DownloadManager downloader = DownloadManager.getInstance();
                downloader.startDownload(url, "btemprl", "btemprl.temp", dir, "btemprl", updateInfo.dbMd5, 4099, -1, null, "");
                downloader.addListener(new DbDownloadListener(url, downloader));
            } catch (Resources.NotFoundException e) {
                Logger.logError("UpdateUtils", e.toString());
            } catch (IOException e) {
                Logger.logError("UpdateUtils", e.toString());
            } catch (Exception e) {
                Logger.logError("UpdateUtils", e.toString());
            }
        }
    }

    static {
        // With a "/" separator this yields "/temp".
        tempDir = File.separator + "temp";
    }
}
