/*
 * Completion callback that shows the empty list on the presenter's view, and does nothing when no
 * view is attached.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.callback.Completion;

final class ReadyListener implements Completion {
    final AppListPresenter presenter;

    ReadyListener(AppListPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.showEmptyList();
        }
    }
}
