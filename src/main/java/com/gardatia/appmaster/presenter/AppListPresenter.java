/*
 * Loads grouped app lists page by page for an ItemListView and reloads when apps change. onStart
 * resets the view's load state, requests a page starting at the view's item count and registers
 * refreshListener with AppMonitor; onStop unregisters it. Each page arrives in PageLoadCallback,
 * which updates the load state and calls showGroups. attachView must come before onStart, because
 * onStart uses the view without a null check.
 */
package com.gardatia.appmaster.presenter;

import android.util.SparseArray;
import android.view.View;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.applist.AppListProvider;
import com.gardatia.appmaster.control.AppMonitor;
import com.gardatia.appmaster.control.ChangeListener;
import com.gardatia.appmaster.convert.EntryConverter;
import com.gardatia.appmaster.model.AppInfo;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.InstallUtils;
import com.gardatia.appmaster.view.ItemListView;

import java.util.Collection;
import java.util.List;

public class AppListPresenter {
    private EntryConverter settings;
    private AppListProvider dataSource;
    /**
     * Created with the presenter, so onStart and onStop add and remove the same instance.
     */
    private ChangeListener refreshListener = new RefreshListener(this);
    ItemListView view;

    public AppListPresenter(AppListProvider repository,EntryConverter settings) {
        this.dataSource = repository;
        this.settings = settings;
    }

    public void init() {
    }

    public void loadPage(int offset) {
        this.dataSource.loadAppLists(offset, new PageLoadCallback(this));
    }

    public void onItemClick(int paramInt, AppInfo paramAppEntry, View paramView) {
        this.view.onItemClick(paramInt, paramAppEntry, paramView);
    }

    public void onItemRemoved(AppInfo item) {
        // Launches the app only when DeviceUtils reports its package as installed; otherwise
        // nothing happens.
        if (DeviceUtils.isPackageInstalledAny(AppState.getAppContext(), item.packageName)) {
            InstallUtils.launchApp(item.packageName, false);
        }
    }

    public void attachView(ItemListView view) {
        this.view = view;
    }

    public void release() {
    }

    public void onStop() {
        AppMonitor.removeListener(this.refreshListener);
    }

    public void onStart() {
        reload(this.view.getItemCount());
        AppMonitor.addListener(this.refreshListener);
    }

    private void reload(int offset) {
        // The view sees onLoadSuccess, then onLoadStart, and only then is the page requested.
        onSuccess();
        onLoading();
        loadPage(offset);
    }

    // True when there are no groups or every group is empty.
    static boolean hasNoItems(SparseArray groups) {
        // An empty array skips the loop and returns true; for groups {1: [], 2: [a]} the second
        // group makes it return false.
        if (groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                if (((List) groups.valueAt(i)).size() > 0) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    final void showGroups(SparseArray groups) {
        SparseArray entries = new SparseArray();
        for (int i = 0; i < groups.size(); i++) {
            int key = groups.keyAt(i);
            // Keys are kept, so each converted group stays under its original key.
            entries.put(key, settings.convertAll((Collection) groups.get(key)));
        }
        this.view.restoreState(entries);
    }

    private void onLoading() {
        this.view.onLoadStart();
    }

    final void onEmpty() {
        this.view.onLoadEnd();
    }

    final void onError() {
        this.view.onLoadError();
    }

    final void onSuccess() {
        this.view.onLoadSuccess();
    }
}
