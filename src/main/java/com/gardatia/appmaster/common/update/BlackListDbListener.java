/*
 * Handles the reply to UpdateUtils.requestBlackListDb. When the "bldb" object reports status 1, it
 * fills an UpdateInfo with the file md5, the file id and the parsed version code, then hands it to
 * UpdateUtils.downloadDb.
 */
package com.gardatia.appmaster.common.update;

import org.json.JSONObject;

import com.android.volley.Response;
import com.gardatia.appmaster.common.model.UpdateInfo;
import com.gardatia.appmaster.log.Logger;

final class BlackListDbListener implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
        try {
            UpdateInfo info = new UpdateInfo();
            JSONObject dbRoot = response.getJSONObject("bldb");
            // flag stays 0 unless the server sends a status. Any nonzero status reaches
            // downloadDb, but downloadDb acts only when info.flag is 1, so a status of 2 starts
            // nothing.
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
                UpdateUtils.downloadDb(info);
            }
        } catch (Exception e) {
            Logger.logError("UpdateUtils", "update b db exception.");
        }
    }
}
