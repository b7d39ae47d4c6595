/*
 * Retry button on the rank list's empty view. It reruns refresh(), which is dropped while a
 * request is still pending.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class RankRetryClickListener implements View.OnClickListener {
    final AppRankFragment fragment;

    RankRetryClickListener(AppRankFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
