/*
 * Click listener for the View_HEADER_ITEM_MORE row. A tap calls
 * OtherAppsAdapter.onClearSectionClicked, which fires onPurgeRequested on the callback, and
 * OtherAppsCallback passes that to presenter.onLoadMore.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

final class HeaderExpandClickListener implements View.OnClickListener {
    private final OtherAppsAdapter adapter;

    private HeaderExpandClickListener(OtherAppsAdapter otherAppsAdapter) {
        this.adapter = otherAppsAdapter;
    }

    public static View.OnClickListener create(OtherAppsAdapter otherAppsAdapter) {
        return new HeaderExpandClickListener(otherAppsAdapter);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onClearSectionClicked(view);
    }
}
