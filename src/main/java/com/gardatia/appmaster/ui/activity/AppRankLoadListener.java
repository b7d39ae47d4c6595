/*
 * Volley success callback for AppRankFragment2's ranking request. It parses the response with
 * AppStoreParser, appends entries the fragment does not already hold, and updates the fragment's
 * list, paging state and empty view.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.appstorebase.AppStoreParser;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ScanResult;

import java.util.List;

class AppRankLoadListener implements com.android.volley.Response.Listener<String> {
    final AppRankFragment2 fragment;
    AppRankLoadListener(AppRankFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        fragment.loading = false;
        ScanResult result = AppStoreParser.parseAppPageLogged(response);
        final List<?> list = result.getItems();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                AppSettings item = (AppSettings) list.get(i);
                // Duplicates are skipped by List.contains, which relies on AppSettings.equals. A
                // page that overlaps earlier results therefore adds only the new entries.
                if (!fragment.items.contains(item)) {
                    fragment.items.add(item);
                }
            }
            // The pull indicators are stopped first. onDataLoaded then sets loadOffset to the new
            // size and shows the list.
            fragment.onLoadComplete();
            fragment.onDataLoaded();
        } else {
            fragment.onLoadComplete();
            if (fragment.items.size() == 0) {
                fragment.showEmptyIfNoData();
            }
        }

        // The total is taken from a response only while it is still 0. A response that reports 0
        // leaves it unset, so the next response is tried.
        if (fragment.totalCount == 0) {
            fragment.totalCount = result.getCount();
        }

        final int size = fragment.items.size();
        // For example, with totalCount 50 and 50 items held, the footer is shown and both
        // pull-load and auto-load are disabled.
        if (fragment.totalCount > 0 && size >= fragment.totalCount) {
            fragment.adapter.setShowFooter(true);
            fragment.listView.setPullLoadEnable(false);
            fragment.listView.setAutoLoadEnable(false);
        }
    }
}
