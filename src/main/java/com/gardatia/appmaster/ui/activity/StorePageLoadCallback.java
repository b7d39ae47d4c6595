/*
 * Handles a successful category page: each app becomes its own one-host ConfigRecord in
 * loadedItems, and apps already listed are skipped but counted in activity.index. offset is set
 * past every app received so far, and the adapter shows loadedItems at the bottom. Further loading
 * is turned off once the received count reaches the total taken from the first page. The first
 * timed load also reports its duration as a success event.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.appstorebase.AppTopicParser;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ConfigRecord;
import com.gardatia.appmaster.common.model.ScanResult;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class StorePageLoadCallback implements Response.Listener {
    final AppStoreActivity activity;

    StorePageLoadCallback(AppStoreActivity xx) {
        activity = xx;
    }

    @Override
    public void onResponse(Object response) {
        onPageLoaded((String) response);
    }

    public void onPageLoaded(String result) {
        activity.loading = false;
        activity.adapter.updateImageLoading();

        ScanResult scanResult = AppTopicParser.parseAppPage(result);
        // The total is read from the first response only and kept for later pages.
        if (activity.counter == 0) {
            activity.counter = scanResult.getCount();
        }
        boolean exist = false;
        List<AppSettings> list2 = scanResult.getItems();
        if (list2 != null && list2.size() > 0) {
            for (int i = 0; i < list2.size(); i++) {
                // Each app is wrapped in a record of its own, so the adapter shows one app per
                // bottom row.
                ConfigRecord record2 = new ConfigRecord();
                List<AppSettings> host = new ArrayList<AppSettings>();
                host.add(list2.get(i));
                record2.setHosts(host);
                exist = false;
                // Linear search over every loaded record, comparing its first host with equals.
                for (int j = 0; j < activity.loadedItems.size(); j++) {
                    AppSettings app = (AppSettings) ((ConfigRecord) activity.loadedItems.get(j)).getHosts().get(0);
                    if (app != null && app.equals(list2.get(i))) {
                        exist = true;
                        // index counts duplicates across all pages, so offset still advances past
                        // them.
                        activity.index++;
                        break;
                    }
                }
                if (!exist) {
                    activity.loadedItems.add(record2);
                }
            }

            activity.stopListRefresh();
            // The next request starts after all items received so far, including skipped duplicates.
            activity.offset = activity.loadedItems.size() + activity.index;
            // Example: 18 new apps plus 2 skipped duplicates give offset 20 for the next request.
            activity.adapter.setBottomItems(activity.loadedItems);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.adapter.notifyDataSetChanged();
            activity.stopListRefresh();
        }

        // The count includes topic rows, so the error state shows only when neither topics nor
        // apps are present.
        if (activity.adapter.getCount() == 0) {
            activity.showError();
        }
        //如果所有都显示成功，则不支持加载更多
        if ((activity.counter != 0 && activity.loadedItems.size() + activity.index > 0) && (activity.loadedItems.size() + activity.index >= activity.counter)) {
            // Example: counter 40, 37 listed apps plus 3 duplicates make 40, so pull and auto
            // loading stop and the footer is shown.
            activity.listView.setPullLoadEnable(false);
            activity.listView.setAutoLoadEnable(false);
            activity.adapter.setShowFooter(true);
        }

        // Only the first timed load is reported, because startTime is cleared here.
        if (activity.startTime != 0) {
            String loadtime = String.valueOf(System.currentTimeMillis() - activity.startTime);
            activity.startTime = 0;
            JSONObject resultJson = DeviceUtils.getDeviceInfoJson();
            try {
                resultJson.put("ret", "t");
            } catch (JSONException e) {
            }
            BuryingPointManager.recordEventAsync("500500100", AppInfo.getPackageName3(), String.valueOf(AppInfo.getVersionCode()), System.currentTimeMillis(), loadtime, resultJson);
        }
    }
}
