/*
 * Receives a record load result and forwards it: data goes to displayRecords, an error hides
 * loading and shows the empty view, and completion hides loading.
 */
package com.gardatia.appmaster.presentation.presenter;

import java.util.List;

import com.gardatia.appmaster.core.task.EmptySubscriber;

final class RecordLoadCallback extends EmptySubscriber {
    final RecordListPresenter presenter;

    RecordLoadCallback(RecordListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Casts to List, so a non-list result throws ClassCastException.
     */
    @Override public void onNext(Object result) {
        onNext((List) result);
    }

    public void onNext(List result) {
        presenter.displayRecords(result);
    }

    @Override public void onError(Throwable e) {
        presenter.hideLoading();
        presenter.showEmptyView();
    }

    @Override public void onCompleted() {
        presenter.hideLoading();
    }

}
