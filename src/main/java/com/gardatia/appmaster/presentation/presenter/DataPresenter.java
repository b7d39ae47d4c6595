/*
 * Loads a single AppInfo through IndexedTask and shows it in a SingleAppView. loadMode saves the
 * value, sets it as the task index, hides the empty view, shows loading and subscribes a
 * ResultSubscriber. That subscriber then calls showAppInfo, hideLoading, showError or enableRetry.
 * attachView must be called before loadMode, since every view step uses the view without a null
 * check. cancelLoading unsubscribes the task.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.error.ErrorSource;
import com.gardatia.appmaster.core.task.IndexedTask;
import com.gardatia.appmaster.core.model.AppInfo;
import com.gardatia.appmaster.presentation.exception.ErrorMessages;
import com.gardatia.appmaster.presentation.mapper.AppMapper;
import com.gardatia.appmaster.presentation.model.AppItem;
import com.gardatia.appmaster.presentation.view.SingleAppView;

/**
 * 单应用控制界面Presenter
 */
public class DataPresenter {

    private final IndexedTask interactor;
    private final AppMapper mapper;
    private int mode;

    private SingleAppView view;

    public DataPresenter(IndexedTask interactor, AppMapper mapper) {
        this.interactor = interactor;
        this.mapper = mapper;
    }

    public void onStart() {

    }

    public void loadMode(int value) {
        mode = value;
        // The index has to be set before startLoading subscribes, because the subscription uses
        // the task's current index.
        interactor.setIndex(value);
        startLoading();
    }

    public void attachView(SingleAppView view) {
        this.view = view;
    }

    void showError(ErrorSource source) {
        String message = ErrorMessages.format(view.getContext(), source.getError());
        view.showMessage(message);
    }

    void showAppInfo(AppInfo item) {
        // The mapper turns the domain AppInfo into the AppItem that the view displays.
        AppItem dataItem = mapper.toModel(item);
        view.showApp(dataItem);
    }

    private void startLoading() {
        clearView();
        showLoading();
        loadData();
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

    private void loadData() {
        interactor.subscribe(new ResultSubscriber(this));
    }

    public void onStop() {

    }

    public void cancelLoading() {
        // Unsubscribes the task. The view stays attached and loading is not hidden here.
        interactor.unsubscribe();
    }
}
