/*
 * Defines what the grouped app list presenter drives: grouped results, retry and load-more states,
 * count and refreshing indicators, and the mode and permission filter it reads back.
 */
package com.gardatia.appmaster.presentation.view;

import android.util.SparseArray;

import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.presentation.model.AppPermissionUsage;

import java.util.List;

public interface AppGroupView extends BaseView {
    void showGroupedApps(SparseArray<List<AppPermissionUsage>> apps);
    void hideRetry();
    void showRetry();
    void showLoadMore();
    int getMode();
    void setRefreshing(boolean refreshing);
    PermissionType getPermission();

    void showAppDetail(AppPermissionUsage item);

    void setCount(int i);

    void showList();

    void showEmptyState();
}
