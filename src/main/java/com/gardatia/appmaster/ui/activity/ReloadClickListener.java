/*
 * Retry button of the category grid. It shows the loading view and requests the categories again,
 * here for category A01.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final AppStoreCatFragment fragment;

    ReloadClickListener(AppStoreCatFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        fragment.loadCategories("A01");
    }
}
