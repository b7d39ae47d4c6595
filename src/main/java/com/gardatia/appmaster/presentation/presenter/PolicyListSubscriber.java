/*
 * Receives the results of a policy list load. Every emitted list goes to
 * PolicyPresenter.onItemsLoaded without an empty check, and that method stores it as the working
 * list. Errors hide loading, report the message and show the empty view.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.error.ErrorHolder;
import com.gardatia.appmaster.core.task.EmptySubscriber;

import java.util.List;

final class PolicyListSubscriber extends EmptySubscriber {
    final PolicyPresenter presenter;

    PolicyListSubscriber(PolicyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        presenter.hideLoading();
    }

    @Override
    public void onNext(Object presentations) {
        onItems((List) presentations);
    }

    @Override
    public void onError(Throwable error) {
        presenter.hideLoading();
        presenter.showError(new ErrorHolder((Exception) error));
        presenter.enableRetry();
    }

    public void onItems(List items) {
        // An empty list is mapped and shown as it is, without showing the empty view.
        presenter.onItemsLoaded(items);
    }
}
