/*
 * Click listener that create builds around an OtherAppsFragment; a tap on its view calls that
 * fragment's onPurgeDialogCancelled with the tapped view.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

final class OtherAppsFragmentClickListener implements View.OnClickListener {
	private final OtherAppsFragment target;

	private OtherAppsFragmentClickListener(OtherAppsFragment paramOtherAppsFragment) {
		this.target = paramOtherAppsFragment;
	}

	public static View.OnClickListener create(OtherAppsFragment paramOtherAppsFragment) {
		return new OtherAppsFragmentClickListener(paramOtherAppsFragment);
	}

	@Override
	public void onClick(View paramView) {
		this.target.onPurgeDialogCancelled(paramView);
	}
}
