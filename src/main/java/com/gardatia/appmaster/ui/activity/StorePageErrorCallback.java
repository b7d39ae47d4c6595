/*
 * Handles a failed category page request: ends the loading state and the pull refresh, then shows
 * the error state only when neither topics nor apps are on screen. It also turns off further
 * loading once everything expected is listed, and reports the load time as a failure once per
 * timed request.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class StorePageErrorCallback implements Response.ErrorListener {
    final AppStoreActivity activity;

    StorePageErrorCallback(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Clearing the flag allows another page request to start.
        activity.loading = false;
        activity.adapter.updateImageLoading();
        activity.stopListRefresh();

        if ((activity.pendingItems.size() == 0) && (activity.loadedItems.size() == 0)) {
            activity.showError();
        }

        // counter is the total reported by the first successful page; loading stops only when it
        // is known and already reached.
        if ((activity.counter != 0 && activity.loadedItems.size() > 0) && (activity.loadedItems.size() >= activity.counter)) {
            activity.listView.setPullLoadEnable(false);
            activity.listView.setAutoLoadEnable(false);
            activity.adapter.setShowFooter(true);
        }

        // startTime is nonzero only while a timed load is pending; it is reset so the time is
        // reported once.
        if (activity.startTime != 0) {
            String loadtime = String.valueOf(System.currentTimeMillis() - activity.startTime);
            activity.startTime = 0;
            JSONObject resultJson = DeviceUtils.getDeviceInfoJson();
            try {
                // "ret" is "f" here and "t" on success, under the same event id.
                resultJson.put("ret", "f");
            } catch (JSONException e) {
            }
            BuryingPointManager.recordEventAsync("500500100", AppInfo.getPackageName3(), String.valueOf(AppInfo.getVersionCode()), System.currentTimeMillis(), loadtime, resultJson);
        }
    }
}
