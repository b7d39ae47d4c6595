/*
 * Loads an app's permission policy list through SizeTask and shows it in an AppListView.
 * onItemsLoaded saves the raw domain list in items and shows the mapped version. updatePolicy,
 * allowAll and forbidAll change the state of entries in items in place before saving through
 * ItemTask or ListLoadTask. PolicyUpdateSubscriber then redraws from items once the save emits a
 * result. A view must be attached before load, and items must have been loaded before any of the
 * three update methods, because they iterate over it.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.error.ErrorSource;
import com.gardatia.appmaster.core.task.EmptySubscriber;
import com.gardatia.appmaster.core.task.ItemTask;
import com.gardatia.appmaster.core.task.ListLoadTask;
import com.gardatia.appmaster.core.task.SizeTask;
import com.gardatia.appmaster.core.model.permission.PermissionBase;
import com.gardatia.appmaster.core.model.permission.PermissionEntry;
import com.gardatia.appmaster.core.model.permission.PermissionState;
import com.gardatia.appmaster.presentation.exception.ErrorMessages;
import com.gardatia.appmaster.presentation.mapper.PermissionMapper;
import com.gardatia.appmaster.presentation.model.AppPolicyEntry;
import com.gardatia.appmaster.presentation.view.AppListView;

import java.util.List;

/**
 * 权限策略列表Presenter
 */
public class PolicyPresenter {
    private final SizeTask interactor;
    private final ItemTask policySaver;
    private final ListLoadTask batchUpdater;
    private final PermissionMapper mapper;
    private int mode;
    private AppListView view;
    /**
     * Package-private so that PolicyUpdateSubscriber can redraw from it. It stays null until the
     * first load delivers a list.
     */
    List items;

    public PolicyPresenter(SizeTask interactor, ItemTask saver, ListLoadTask updater, PermissionMapper mapper) {
        this.interactor = interactor;
        this.policySaver = saver;
        this.batchUpdater = updater;
        this.mapper = mapper;
    }

    public void load(int value) {
        mode = value;
        interactor.setSize(value);
        startLoading();
    }

    public void updatePolicy(long itemId, AppPolicyEntry data) {
        // The mapper builds the domain permission from the entry, and its timestamp is then used
        // to find the matching item.
        PermissionBase permission = mapper.toDomain(data);
        for (PermissionBase feature : (List<PermissionBase>) items) {
            // Items are matched by timestamp alone. Only the first matching PermissionEntry is
            // changed, and other kinds of item are skipped. The stored list is changed before the
            // save runs, while the redraw only happens when PolicyUpdateSubscriber receives a
            // result.
            if (permission.timestamp == feature.timestamp && feature instanceof PermissionEntry) {
                ((PermissionEntry) feature).state = data.rule;
                break;
            }
        }

        // The id and item are set before subscribing. The result and any error go to
        // PolicyUpdateSubscriber, which reports errors to the view.
        policySaver.setItemId(itemId);
        policySaver.setItem(permission);
        policySaver.subscribe(new PolicyUpdateSubscriber(this));
    }

    public void attachView(AppListView view) {
        this.view = view;
    }

    void showError(ErrorSource source) {
        String message = ErrorMessages.format(view.getContext(), source.getError());
        view.showMessage(message);
    }

    void onItemsLoaded(List list) {
        this.items = list;
        List appList = mapper.toPresentationList(list);
        view.showApps(appList);
    }

    private void startLoading() {
        clearView();
        showLoading();
        loadItems();
    }

    private void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }

    final void enableRetry() {
        view.showEmptyView();
    }

    private void clearView() {
        view.hideEmptyView();
    }

    private void loadItems() {
        interactor.subscribe(new PolicyListSubscriber(this));
    }

    public void allowAll() {
        // Only PermissionEntry items change state, but the whole list, including any other items,
        // is sent to the batch update.
        for (PermissionBase feature : (List<PermissionBase>) items) {
            if (feature instanceof PermissionEntry) {
                ((PermissionEntry) feature).state = PermissionState.ALLOW;
            }
        }
        // Each call creates a new subscriber, which redraws from items once the batch save emits.
        batchUpdater.loadList(items, new PolicyUpdateSubscriber(this));
    }

    public void forbidAll() {
        // Same as allowAll, except every entry is set to FORBID before the whole list is saved.
        for (PermissionBase feature : (List<PermissionBase>) items) {
            if (feature instanceof PermissionEntry) {
                ((PermissionEntry) feature).state = PermissionState.FORBID;
            }
        }

        batchUpdater.loadList(items, new PolicyUpdateSubscriber(this));
    }
}
