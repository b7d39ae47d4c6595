/*
 * Handles the reply to UpdateUtils.requestVersionInfo. When the "db" object reports status 1, it
 * fills an UpdateInfo with the file md5, the id and the version code, then passes it to
 * UpdateUtils.downloadUpdate, which fetches the libuusafe.so update. Nothing is reported back to
 * any caller.
 */
package com.gardatia.appmaster.common.update;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.gardatia.appmaster.common.model.UpdateInfo;
import com.gardatia.appmaster.log.Logger;

final class DbUpdateListener implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
        try {
            UpdateInfo info = new UpdateInfo();
            JSONObject dbRoot = response.getJSONObject("db");
            // Any nonzero status reaches downloadUpdate. Only status 1 sets info.flag to 1, which
            // downloadUpdate requires, so for example status 2 downloads nothing.
            int flag = 0;
            if (dbRoot != null) {
                flag = dbRoot.getInt("status");
                if (flag == 1) {
                    info.dbMd5 = dbRoot.getString("fileMd5");
                    info.dbFileId = dbRoot.getString("fileId");
                    info.dbVersionCode = Integer.parseInt(dbRoot.getString("dbVersionCode"));
                    info.flag = 1;
                }
            }

            if (flag != 0) {
                UpdateUtils.downloadUpdate(info);
            }
        } catch (JSONException e) {
            Logger.logError("UpdateUtils", "Wrong json format.");
        } catch (NumberFormatException e) {
            Logger.logError("UpdateUtils", "Wrong version code format.");
        }
    }
}
