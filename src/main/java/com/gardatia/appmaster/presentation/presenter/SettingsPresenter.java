/*
 * Loads an app's settings list through CountTask and shows it in an AppSimpleListView. loadData
 * passes the id to the task, hides the empty view, shows loading and subscribes. The results come
 * back through onNext, onError and onCompleted. attachView must be called before loadData, because
 * every view step uses the view without a null check.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.error.ErrorHolder;
import com.gardatia.appmaster.core.error.ErrorSource;
import com.gardatia.appmaster.core.task.CountTask;
import com.gardatia.appmaster.core.task.EmptySubscriber;
import com.gardatia.appmaster.presentation.exception.ErrorMessages;
import com.gardatia.appmaster.presentation.mapper.StatMapper;
import com.gardatia.appmaster.presentation.view.AppSimpleListView;

import java.util.List;

/**
 * 应用权限列表加载Presenter
 */
public class SettingsPresenter extends EmptySubscriber {
    /**
     * The presenter is its own subscriber, so onNext, onError and onCompleted below receive the
     * task's results.
     */
    private final CountTask interactor;
    private final StatMapper mapper;

    private AppSimpleListView view;

    public SettingsPresenter(CountTask interactor, StatMapper mapper) {
        this.interactor = interactor;
        this.mapper = mapper;
    }

    public void loadData(int appId) {
        // The app id is handed to the task through setCount, and it must be set before the
        // subscription starts.
        interactor.setCount(appId);
        startLoading();
    }

    public void attachView(AppSimpleListView view) {
        this.view = view;
    }

    private void showError(ErrorSource source) {
        String message = ErrorMessages.format(view.getContext(), source.getError());
        view.showMessage(message);
    }

    public void onListReceived(List list) {
        // The mapper turns the domain list into the model list that the view displays.
        List appList = mapper.toModelList(list);
        view.showAppList(appList);
    }

    private void startLoading() {
        clearView();
        showLoading();
        subscribe();
    }

    private void showLoading() {
        view.showLoading();
    }

    private void hideLoading() {
        view.hideLoading();
    }

    private void enableRetry() {
        view.showEmptyView();
    }

    private void clearView() {
        view.hideEmptyView();
    }

    private void subscribe() {
        // Each loadData call subscribes this same presenter object again.
        interactor.subscribe(this);
    }

    @Override
    public void onNext(Object data) {
        onListReceived((List) data);
    }

    @Override
    public void onError(Throwable e) {
        // Loading is hidden first, then the message is shown, and finally the empty view offers a
        // retry.
        hideLoading();
        showError(new ErrorHolder((Exception) e));
        enableRetry();
    }

    @Override
    public void onCompleted() {
        hideLoading();
    }

}
