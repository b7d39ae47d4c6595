/*
 * Merges a parsed rank page into AppRankFragment's items, then updates the list and the load-more
 * state.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppStoreParser;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ScanResult;

import java.util.List;

class RankSuccessListener implements Response.Listener<String> {
    final AppRankFragment fragment;

    RankSuccessListener(AppRankFragment frag) {
        fragment = frag;
    }

    @Override
    public void onResponse(String response) {
        // Cleared before parsing, so the next load is allowed even if parsing below throws.
        fragment.requesting = false;
        ScanResult result = AppStoreParser.parseAppPageLogged(response);
        List recomApps = result.getItems();
        if (recomApps == null || recomApps.size() <= 0) {
            fragment.stopLoading();
            if (fragment.items.size() == 0) {
                fragment.showEmpty();
            }
        } else {
            for (int i = 0; i < recomApps.size(); i++) {
                AppSettings recomApp = (AppSettings) recomApps.get(i);
                // Entries already in the list by equals() are skipped, so overlapping pages add no
                // duplicates.
                if (!fragment.items.contains(recomApp)) {
                    fragment.items.add(recomApp);
                }
            }
            fragment.stopLoading();
            fragment.updateList();
        }
        // The total is taken from the first response only, while it is still 0.
        if (fragment.totalCount == 0) {
            fragment.totalCount = result.getCount();
        }
        // Example: total 15 and a first page of 15 items. updateList() has just enabled load-more
        // because totalCount was still 0; totalCount then becomes 15, and this block turns
        // load-more off and shows the footer.
        if (fragment.totalCount > 0 && fragment.items.size() >= fragment.totalCount) {
            fragment.adapter.setShowFooter(true);
            fragment.listView.setPullLoadEnable(false);
            fragment.listView.setAutoLoadEnable(false);
        }
    }
}
