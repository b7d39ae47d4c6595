/*
 * Parses a page of apps from the show-all response and appends them to the activity's items before
 * refreshing the list.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppStoreParser;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ScanResult;

import java.util.List;

class ShowAllLoadCallback implements Response.Listener {
    final AppShowAllActivity activity;

    ShowAllLoadCallback(AppShowAllActivity xx) {
        activity = xx;
    }

    @Override
    public void onResponse(Object response) {
        onAppsLoaded((String) response);
    }

    public void onAppsLoaded(String result) {
        ScanResult scanResult = AppStoreParser.parseAppPageLogged(result);
        List<AppSettings> apps = scanResult.getItems();
        // Apps are appended, not replaced, so earlier pages stay.
        if (apps != null && apps.size() > 0) {
            activity.items.addAll(apps);
            activity.showContent();
            activity.adapter.notifyDataSetChanged();

        } else {
            // A null or empty page shows the error state even if earlier pages are already listed.
            activity.showError();
        }
    }
}
