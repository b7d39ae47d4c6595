/*
 * Passes an AppListPresenter2 list load to displayApps, and hides loading both on completion and
 * on error.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.task.EmptySubscriber;

import java.util.List;

/**
 * AppListPresenter2 的列表加载订阅者
 */
final class PresenterListSubscriber extends EmptySubscriber {
    final AppListPresenter2 presenter;

    PresenterListSubscriber(AppListPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        presenter.hideLoading();
    }

    public void showList(List list) {
        presenter.displayApps(list);
    }

    @Override
    public void onNext(Object data) {
        showList((List) data);
    }

    @Override
    public void onError(Throwable e) {
        // The error is not reported to the view. Loading is only hidden.
        presenter.hideLoading();
    }


}
