/*
 * Click listener that create builds, holding an OtherAppsFragment and an Activity. A tap calls the
 * fragment's openSecuritySettings with that captured activity and the tapped view.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.app.Activity;
import android.view.View;

final class OtherAppsActivityClickListener implements View.OnClickListener {
	private final Activity activity;
	private final OtherAppsFragment target;

	private OtherAppsActivityClickListener(OtherAppsFragment paramOtherAppsFragment, Activity paramActivity) {
		this.target = paramOtherAppsFragment;
		this.activity = paramActivity;
	}

	public static View.OnClickListener create(OtherAppsFragment paramOtherAppsFragment, Activity paramActivity) {
		return new OtherAppsActivityClickListener(paramOtherAppsFragment, paramActivity);
	}

	@Override
	public void onClick(View paramView) {
		this.target.openSecuritySettings(this.activity, paramView);
	}
}
