/*
 * Relays list-fragment callbacks to AppListActivity: a count change is stored and the tab bar
 * redrawn, a selection opens the detail screen by label, and filter changes do nothing.
 */
package com.gardatia.appmaster.presentation.view.activity;

import com.gardatia.appmaster.presentation.model.AppItem;
import com.gardatia.appmaster.presentation.view.fragment.AppListListener;

class AppListFragmentListener implements AppListListener {
    final AppListActivity activity;

    AppListFragmentListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        // pendingTab is what AppListPagerAdapter.getPageTitle formats into the first page's title,
        // so it is stored before the tab bar is asked to redraw.
        activity.pendingTab = count;
        // When the tab bar does not exist yet, the count is still kept and is picked up when
        // titles are next read.
        if (activity.mTabBar != null) {
            activity.mTabBar.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(AppItem info) {
        activity.presenter.openAppDetail(activity, info.getLabel());
    }

    @Override
    public void onFilterChanged(int filter) {
    }
}
