/*
 * Handles a single app load for DataPresenter. The AppInfo goes to showAppInfo, completion hides
 * loading, and an error hides loading, reports the message and shows the empty view.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.error.ErrorHolder;
import com.gardatia.appmaster.core.task.EmptySubscriber;
import com.gardatia.appmaster.core.model.AppInfo;

final class ResultSubscriber extends EmptySubscriber {
    final DataPresenter presenter;

    ResultSubscriber(DataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        presenter.hideLoading();
    }

    void deliverResult(AppInfo products) {
        presenter.showAppInfo(products);
    }

    @Override
    public void onNext(Object data) {
        // The task must emit an AppInfo, or the cast throws ClassCastException.
        deliverResult((AppInfo) data);
    }
    
    @Override
    public void onError(Throwable error) {
        presenter.hideLoading();
        // The Throwable must be an Exception for this cast to work.
        presenter.showError(new ErrorHolder((Exception) error));
        presenter.enableRetry();
    }
}
