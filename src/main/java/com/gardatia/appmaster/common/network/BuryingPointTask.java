/*
 * Builds one event as a JSON object and appends it, wrapped in a one-element array, to
 * BuryingPointManager's record file. Before writing, it lets the manager start an upload if one is
 * due. Errors while building or appending are logged and not thrown, so the spawned thread ends
 * quietly.
 */
package com.gardatia.appmaster.common.network;

import android.content.Context;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class BuryingPointTask implements Runnable {
    final String name;
    final String pkgName;
    final String versionCode;
    final long time;
    final String remark;
    final JSONObject contextStatus;

    BuryingPointTask(String name, String pkgName, String versionCode, long time, String remark, JSONObject contextStatus) {
        this.name = name;
        this.pkgName = pkgName;
        this.versionCode = versionCode;
        this.time = time;
        this.remark = remark;
        this.contextStatus = contextStatus;
    }

    @Override
    public void run() {
        Context context = AppState.getAppContext();
        // Checked on every event, before this event is written.
        BuryingPointManager.uploadIfDue(context);

        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            // org.json's put removes the key when the value is null, so overloads that leave out
            // the package, version, remark or stats produce objects without those fields.
            object.put("name", name);
            object.put("appPkgName", pkgName);
            object.put("appVersionCode", versionCode);
            // The timestamp is stored as a decimal string, not a number.
            object.put("appTime", String.valueOf(time));
            object.put("remark", remark);
            object.put("contextStatus", contextStatus);
            array.put(object);
            FileUtils.appendJsonObjects(BuryingPointManager.recordFile, array);
        } catch (Exception e) {
            Logger.logErrorWithCause("BuryingPointSerializer", e);
        }
    }
}
