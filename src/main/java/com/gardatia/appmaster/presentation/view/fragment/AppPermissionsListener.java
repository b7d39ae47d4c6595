/*
 * Relays a permission change for one entry id to updatePolicy on the fragment's presenter, which
 * AppPermissionsFragment_MembersInjector sets; a change that arrives while it is still null is
 * dropped.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.model.AppPolicyEntry;
import com.gardatia.appmaster.presentation.view.adapter.PermissionChangeListener;

class AppPermissionsListener implements PermissionChangeListener {
	final AppPermissionsFragment fragment;

	AppPermissionsListener(AppPermissionsFragment paramAppPermissionsFragment) {
		this.fragment = paramAppPermissionsFragment;
	}

	@Override
	public void onPermissionChanged(long paramLong, AppPolicyEntry paramAppPolicyEntry) {
    if (this.fragment.presenter != null) {
      this.fragment.presenter.updatePolicy(paramLong, paramAppPolicyEntry);
    }
  }
}
