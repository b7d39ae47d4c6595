/*
 * Handles the reply to UpdateUtils.checkNewVersion. When the "app" object reports status 1, it
 * copies the version name, message, package name and md5 into an UpdateInfo. It also builds a
 * signed download URL for the reported file id. It then sends the info to the caller's Handler as
 * message what 263, with arg1 set to the status. For any other status nothing is sent, so the
 * handler hears only about an available update.
 */
package com.gardatia.appmaster.common.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.model.DownloadTask;
import com.gardatia.appmaster.common.model.UpdateInfo;
import com.gardatia.appmaster.common.network.ReportUtil;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.net.ApiUrls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckVersionListener implements Response.Listener<JSONObject> {

    /**
     * Used only to read this app's version code for the signed URL parameters.
     */
    final Context context;
    /**
     * Receives the 263 message, which is delivered on the thread of this Handler's Looper.
     */
    final Handler handler;

    CheckVersionListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Logs the whole raw response at error level before any parsing.
        Logger.error("UpdateUtils", "checkNewVersion: " + response);

        try {
            JSONObject app = response.getJSONObject("app");
            UpdateInfo info = new UpdateInfo();
            int status = app.getInt("status");
            if (status == 1) {
                info.versionName = app.getString("appVersionName");
                info.message = app.getString("message");
                info.pkgName = app.getString("appPkgName");
                info.appMd5 = app.getString("fileMd5");
                // The signed parameters describe the installed app and the current user, not the
                // offered version. The uid comes from the account credentials.
                HashMap params = new HashMap();
                params.put("appPkgName", AppInfo.getPackageName3());
                params.put("appVersionCode", ReportUtil.getVersionCode(this.context));
                params.put("isRoot", AppState.runtimeSupported ? "1" : "0");
                Context baseContext = AppState.getAppContext();
                DownloadTask credentials = AccountManager.getInstance().getCredentials(baseContext);
                params.put("uid", credentials.uid);
                // The URL is built as download base + fileId + "?" before signing. After signing,
                // "&uid=" plus the uid is appended, so uid appears both in the signed parameter
                // map and as a trailing parameter.
                String downloadUrl = ApiUrls.getFileDownloadUrl() + app.getString("fileId") + "?";
                downloadUrl = ApiUrls.signUrl(downloadUrl, params);
                downloadUrl = downloadUrl + "&" + "uid=" + credentials.uid;
                info.downloadUrl = downloadUrl;
                info.updateType = app.getString("updateType");
                Message message = this.handler.obtainMessage();
                message.what = 263;
                message.arg1 = status;
                message.obj = info;
                this.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            Logger.logError("UpdateUtils", "Wrong json format.");
        } catch (NumberFormatException e) {
            Logger.logError("UpdateUtils", "Wrong version code format.");
        }
    }
}
