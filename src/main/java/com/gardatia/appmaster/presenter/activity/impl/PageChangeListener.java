package com.gardatia.appmaster.presenter.activity.impl;

import android.support.v4.view.do_;

class PageChangeListener implements do_ {
    final HomePresenterImpl presenter;

    PageChangeListener(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(int position) {
        // Only this one-int callback is forwarded, as onPageSelected; the other two callbacks are
        // ignored.
        presenter.view.onPageSelected(position);
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {
    }
}
