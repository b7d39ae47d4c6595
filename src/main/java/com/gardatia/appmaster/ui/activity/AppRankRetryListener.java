/*
 * Click listener on the empty-state icon that starts a new load through AppRankFragment2.reload.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class AppRankRetryListener implements View.OnClickListener  {
    final AppRankFragment2 fragment;

    AppRankRetryListener(AppRankFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.reload();
    }
}
