/*
 * Drives a grouped app list screen: it loads apps through a task runner, groups them by the view's
 * mode, and pushes the groups along with empty or count state to the view. Changes reach it in two
 * ways. A content observer on the apps URI posts message 100 to the handler, which calls loadData
 * without the loading indicator. The memory monitor's observer calls refresh. onResume registers
 * both sources, and onPause drops them together with the task subscription. setView must be called
 * before any lifecycle or display method, since almost every one of them dereferences view.
 */
package com.gardatia.appmaster.presentation.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.model.AppInfo;
import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.presentation.mapper.ItemGroupMapper;
import com.gardatia.appmaster.presentation.model.AppPermissionUsage;
import com.gardatia.appmaster.presentation.view.AppGroupView;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.RowCounter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class AppListPresenter2 {

    private final BaseTask taskRunner;
    private final ItemGroupMapper grouper;
    /**
     * Created along with the presenter; the default Handler constructor binds to the current
     * thread's looper, so the presenter must be built on a thread that has one.
     */
    Handler handler = new AppListPresenterHandler(this);
    /**
     * Registered with MemoryMonitor only when its check is not done yet; its update calls refresh.
     */
    Observer dataObserver = new AppListUpdateObserver(this);
    /**
     * Replaced by a new instance on each registerObserver call; null until the first onResume
     * whose view has a context.
     */
    private AppListChangeObserver observer;

    private AppGroupView view;

    public AppListPresenter2(BaseTask task, ItemGroupMapper grouper) {
        taskRunner = task;
        this.grouper = grouper;
    }

    /**
     * Full reload with UI feedback: clears the empty view and shows loading before subscribing.
     */
    final void refresh() {
        hideEmptyView();
        showLoading();
        loadData();
    }

    /**
     * Subscribes a fresh subscriber to the task runner and changes no loading state, so
     * handler-driven reloads update silently.
     */
    final void loadData() {
        taskRunner.subscribe(new PresenterListSubscriber(this));
    }

    private void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }

    public void onStart() {

    }

    public void showAppDetail(AppPermissionUsage item) {
        view.showAppDetail(item);
    }

    public void setView(AppGroupView view) {
        this.view = view;
    }

    public void onStop() {

    }

    /**
     * Routes the loaded list by mode: 0 filters by permission and groups all, 2 groups active, 1
     * groups inactive, and any other mode yields an empty group. Example: mode 1 with a non-empty
     * list whose groups are all empty sets count 0 and asks for the row count; with any non-empty
     * group it sets count 1. Mode 0 instead calls showList when every group is empty and
     * showEmptyState otherwise.
     */
    void displayApps(List apps) {
        final int mode = view.getMode();
        if (mode == 0) {
            // Only mode 0 reports the raw list size, and 0 for null.
            view.setCount(apps == null ? 0 : apps.size());
        }
        // Null or empty input never reaches showGroupedApps.
        if (apps == null || apps.isEmpty()) {
            showAppCount();
        } else {
            hideEmptyView();
            SparseArray<List<AppPermissionUsage>> group;
            if (mode == 0) {
                final List filtered = filterByPermission(apps);
                group = grouper.groupAll(filtered);
            } else if (mode == 2) {
                group = grouper.groupActive(apps);
            } else if (mode == 1) {
                group = grouper.groupInactive(apps);
            } else {
                group = new SparseArray<List<AppPermissionUsage>>();
            }

            if (isEmpty(group)) {
                if (mode == 0) {
                    showList();
                } else {
                    view.setCount(0);
                    showAppCount();
                }
            } else {
                if (mode == 0) {
                    showEmptyState();
                } else {
                    view.setCount(1);
                    hideEmptyView();
                }
            }
            // Reached for every non-empty input, including the empty group that an unknown mode
            // produces.
            view.showGroupedApps(group);
        }
    }

    /**
     * True when the array is null, has no entries, or every value is null or empty; stops at the
     * first non-empty list.
     */
    private boolean isEmpty(SparseArray<List<AppPermissionUsage>> group) {
        boolean allEmpty = true;
        if (group != null) {
            for (int i = 0; i < group.size(); i++) {
                List groupItem = group.valueAt(i);
                if (groupItem != null && !groupItem.isEmpty()) {
                    allEmpty = false;
                    break;
                }
            }
        }
        return allEmpty;
    }

    /**
     * Returns the same list when there is no view or the permission is None. Otherwise it builds a
     * new list of apps that are not visible and whose extras contain the permission's code.
     * Elements must be AppInfo, or the loop throws ClassCastException.
     */
    private List filterByPermission(List apps) {
        List results = apps;
        if (view != null && view.getPermission() != PermissionType.None) {
            results = new ArrayList<>();
            for (AppInfo app: (List<AppInfo>) apps) {
                if (!app.isVisible()
                        && app.getExtras().containsKey(view.getPermission().getCode())) {
                    results.add(app);
                }
            }

        }
        return results;
    }

    /**
     * Queries the apps URI for rows where uuvc is above 0 and deleted is 0, and sets refreshing
     * when at least one row matches.
     */
    private void showAppCount() {
        view.setRefreshing(RowCounter.countRows(view.getContext(), AppsContract.APPS_URI, "uuvc>0 AND deleted=0", null) > 0);
    }

    /**
     * Undoes onResume: cancels the task subscription, unregisters the content observer when a
     * context exists, and removes the memory observer.
     */
    public void onPause() {
        taskRunner.unsubscribe();
        final Context context = view.getContext();
        if (context != null) {
            unregisterObserver(context);
        }
        MemoryMonitor.unregisterObserver(dataObserver);
    }

    /**
     * If the monitor has already checked, reloads now; otherwise starts its check and waits for
     * its notification, which calls refresh through dataObserver.
     */
    public void onResume() {
        final Context context = view.getContext();
        if (context != null) {
            registerObserver(context);
        }
        if (MemoryMonitor.isChecked()){
            refresh();
        } else {
            MemoryMonitor.refresh();
            MemoryMonitor.registerObserver(dataObserver);
        }
    }

    private void showList() {
        view.showList();
    }

    private void showEmptyState() {
        view.showEmptyState();
    }

    private void hideEmptyView() {
        view.hideEmptyView();
    }

    public void onRefresh() {
        refresh();
    }

    public void onLoadMore() {
        view.showLoadMore();
    }

    public void onRetryHidden() {
        view.hideRetry();
    }

    public void onRetry() {
        view.showRetry();
    }

    private void unregisterObserver(Context context) {
        // Skips when no observer has been registered yet.
        if (observer != null && context != null) {
            final ContentResolver resolver = context.getContentResolver();
            resolver.unregisterContentObserver(observer);
        }
    }

    private void registerObserver(Context context) {
        if (context != null) {
            // The observer dispatches onChange on this presenter's handler thread.
            observer = new AppListChangeObserver(this, handler);
            final ContentResolver resolver = context.getContentResolver();
            // Passing true also reports changes to URIs below the apps URI.
            resolver.registerContentObserver(AppsContract.APPS_URI,
                    true,
                    observer);
        }
    }
}
