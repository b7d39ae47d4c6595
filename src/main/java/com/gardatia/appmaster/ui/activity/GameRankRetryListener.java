/*
 * Retry button handler: it shows the loading view and requests the category list again for the
 * fixed category "A01".
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class GameRankRetryListener implements View.OnClickListener {

	final AppStoreGameRankFragment fragment;

	GameRankRetryListener(AppStoreGameRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        fragment.showLoadingView();
		fragment.requestRankList("A01");
	}
}
