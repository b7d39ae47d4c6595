package com.gardatia.appmaster.ui.activity;

import android.support.v4.view.do_;

class AppDetailPageChangeListener implements do_ {
    final AppDetailActivity2 activity;

    AppDetailPageChangeListener(AppDetailActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Only page selection matters here, so the menu matches the page now shown. The other two
     * callbacks do nothing.
     */
    @Override
    public void a(int position) {
        activity.updateMenuState();
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
