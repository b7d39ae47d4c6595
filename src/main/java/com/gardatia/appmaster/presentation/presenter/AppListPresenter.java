/*
 * Links a RecordListView to the name search task. attachView stores the view and registers the
 * ReadyListener with the event bus. search sets the keyword, hides the empty view, shows loading
 * and subscribes an AppListSubscriber, which later calls showList, hideLoading, enableRetry or
 * showError. detachView unsubscribes the task and hands the same listener back to the bus. A view
 * must be attached before search, because each step uses it directly.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.callback.Completion;
import com.gardatia.appmaster.core.callback.DefaultCallback;
import com.gardatia.appmaster.core.callback.PermissionListener;
import com.gardatia.appmaster.core.error.ErrorSource;
import com.gardatia.appmaster.core.task.EmptySubscriber;
import com.gardatia.appmaster.core.task.NameTask;
import com.gardatia.appmaster.presentation.exception.ErrorMessages;
import com.gardatia.appmaster.presentation.mapper.AppMapper;
import com.gardatia.appmaster.presentation.view.RecordListView;

import java.util.List;

/**
 * 属于展示层, 是联结 UI 层和 领域层 的桥梁
 */
public class AppListPresenter extends EmptySubscriber {
    private final NameTask loader;
    private final AppMapper mapper;
    private final PermissionListener eventBus;

    /**
     * Package-private so that ReadyListener can check it for null and update the view.
     */
    RecordListView view;
    private final Completion listener;

    public AppListPresenter(NameTask loader, AppMapper mapper, PermissionListener eventBus) {
        this.loader = loader;
        this.mapper = mapper;
        this.eventBus = eventBus;
        // Created once so that attachView and detachView both pass the bus the same listener
        // instance.
        this.listener = new ReadyListener(this);
    }

    public void onStart() {

    }

    public void attachView(RecordListView view) {
        this.view = view;
        this.eventBus.onRecordResult(new DefaultCallback(), listener);
    }

    public void search(String keyword) {
        loader.setName(keyword);
        // Each search starts a new subscription with a new AppListSubscriber.
        startLoading();
    }

    void showError(ErrorSource source) {
        String message = ErrorMessages.format(view.getContext(), source.getError());
        view.showMessage(message);
    }

    void showList(List list) {
        // The mapper turns the task's domain list into the model list that the view displays.
        List appList = mapper.toModelList(list);
        view.showRecords(appList);
    }

    private void startLoading() {
        clearView();
        showLoading();
        loadApps();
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

    private void loadApps() {
        loader.subscribe(new AppListSubscriber(this));
    }

    public void onStop() {

    }

    /**
     * 停止当前界面的异步任务
     */
    public void detachView() {
        // Stops delivery from the loader first, so no later result reaches a view that is being
        // torn down.
        loader.unsubscribe();
        eventBus.onResult(listener);
    }
}
