/*
 * Handles the result of a policy save. Any emitted value makes the presenter redraw from its
 * stored items, and the Boolean itself is ignored. An error only shows a message, and loading and
 * the empty view are left unchanged.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.error.ErrorHolder;
import com.gardatia.appmaster.core.task.EmptySubscriber;

final class PolicyUpdateSubscriber extends EmptySubscriber {
    final PolicyPresenter presenter;

    PolicyUpdateSubscriber(PolicyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
    }

    public void onUpdated(Boolean data) {
        // The redraw uses the list the presenter already changed in place, not anything returned
        // by the save.
        presenter.onItemsLoaded(presenter.items);
    }

    @Override
    public void onNext(Object data) {
        onUpdated((Boolean) data);
    }

    @Override
    public void onError(Throwable e) {
        presenter.showError(new ErrorHolder((Exception) e));
    }
}
