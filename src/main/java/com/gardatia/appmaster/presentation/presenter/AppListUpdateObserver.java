/*
 * Bridges java.util.Observable notifications to the presenter: any update, whatever its argument,
 * triggers a full refresh with loading shown.
 */
package com.gardatia.appmaster.presentation.presenter;

import java.util.Observable;
import java.util.Observer;

class AppListUpdateObserver implements Observer {
    final AppListPresenter2 presenter;

    AppListUpdateObserver(AppListPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void update(Observable observable, Object o) {
        presenter.refresh();
    }
}
