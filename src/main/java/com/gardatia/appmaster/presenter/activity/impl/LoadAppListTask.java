/*
 * Task that loadAppList hands to TaskExecutor: it reads the model's card items and adds one
 * placeholder string when the list is empty. It then passes the list to view.showAppList, so the
 * view never receives an empty list.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import java.util.List;

class LoadAppListTask implements Runnable {
    final HomePresenterImpl presenter;

    LoadAppListTask(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        List items = presenter.model.getCardItems();
        if (items.size() <= 0) {
            items.add(presenter.context.getResources().getString(2131231285));
        }
        presenter.view.showAppList(items);
    }
}
