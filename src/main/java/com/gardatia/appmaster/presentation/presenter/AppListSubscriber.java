/*
 * Passes the results of one app list load to AppListPresenter. Lists go through deliverApps,
 * completion hides loading, and an error hides loading, reports the message and shows the empty
 * view, in that order.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.error.ErrorHolder;
import com.gardatia.appmaster.core.task.EmptySubscriber;

import java.util.List;

final class AppListSubscriber extends EmptySubscriber {
    final AppListPresenter presenter;

    AppListSubscriber(AppListPresenter presenter) {
        this.presenter = presenter;
    }

    public void deliverApps(List list) {
        // A null or empty result shows the empty view and skips the mapper. Loading is still
        // hidden in onCompleted.
        if (list == null || list.isEmpty()) {
            presenter.enableRetry();
            return;
        }

        presenter.showList(list);
    }

    @Override
    public void onNext(Object presentationApps) {
        // The task must emit a List, or the cast throws ClassCastException.
        deliverApps((List) presentationApps);
    }

    @Override
    public void onError(Throwable error) {
        presenter.hideLoading();
        // The Throwable must be an Exception for this cast to work. An Error would throw
        // ClassCastException here instead.
        presenter.showError(new ErrorHolder((Exception) error));
        presenter.enableRetry();
    }

    @Override
    public void onCompleted() {
        presenter.hideLoading();
    }
}
