/*
 * Retry button handler: it reruns the fragment's refresh, which shows the loading view and
 * requests the topics again.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class BoutiqueRetryListener implements View.OnClickListener {

	final AppStoreBoutiqueFragment fragment;

	BoutiqueRetryListener(AppStoreBoutiqueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refresh();
	}
}
