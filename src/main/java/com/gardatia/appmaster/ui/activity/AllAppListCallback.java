package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.model.AppItem;
import com.gardatia.appmaster.presentation.view.fragment.AppListListener;

/**
 * Listens to AllAppActivity's list: the app count goes into the title bar's right-hand text, and a
 * row opens its app's detail.
 */
class AllAppListCallback implements AppListListener {
    final AllAppActivity activity;

    AllAppListCallback(AllAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(int sortType) {
    }

    @Override
    public void onItemSelected(AppItem item) {
        // The item's label holds the package name (AppMapper), as in AppListFragmentListener.
        AppDetailActivity2.start(activity, item.getLabel());
    }

    @Override
    public void onCountChanged(int count) {
        activity.titleBar.setRightText(activity.getResources().getString(R.string.titlebar_right_text_allapp, count));
    }
}
