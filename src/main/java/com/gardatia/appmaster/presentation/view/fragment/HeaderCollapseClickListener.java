/*
 * Click listener for the View_HEADER_ITEM_MORE_SIZE row. A tap calls
 * OtherAppsAdapter.onPurgeButtonClicked, which fires onClearSelection on the callback, and
 * OtherAppsCallback passes that to presenter.onRetryHidden.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

final class HeaderCollapseClickListener implements View.OnClickListener {
    private final OtherAppsAdapter adapter;

    private HeaderCollapseClickListener(OtherAppsAdapter otherAppsAdapter) {
        this.adapter = otherAppsAdapter;
    }

    public static View.OnClickListener create(OtherAppsAdapter otherAppsAdapter) {
        return new HeaderCollapseClickListener(otherAppsAdapter);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onPurgeButtonClicked(view);
    }
}
