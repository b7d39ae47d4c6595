package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.presenter.PolicyPresenter;

/**
 * Injects an AppPermissionsFragment: parent members first, then a PolicyPresenter from the
 * provider.
 */
public final class AppPermissionsFragment_MembersInjector implements a.a_2 {
	private final a.a_2 parentInjector;
	private final c.a.a_2 provider;

	public AppPermissionsFragment_MembersInjector(a.a_2 paramMembersInjector, c.a.a_2 paramProvider) {
		// Checked only with assertions enabled; otherwise a null fails later, on first use.
		assert (paramMembersInjector != null);
		this.parentInjector = paramMembersInjector;
		assert (paramProvider != null);
		this.provider = paramProvider;
	}

	public static a.a_2 create(a.a_2 paramMembersInjector, c.a.a_2 paramProvider) {
		return new AppPermissionsFragment_MembersInjector(paramMembersInjector, paramProvider);
	}

	public void injectMembers(AppPermissionsFragment paramAppPermissionsFragment) {
		// A null fragment is rejected before any injection happens.
		if (paramAppPermissionsFragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		this.parentInjector.a(paramAppPermissionsFragment);
		paramAppPermissionsFragment.presenter = ((PolicyPresenter) this.provider.b());
	}

	@Override
	public void a(Object paramObject) {
		injectMembers((AppPermissionsFragment) paramObject);
	}
}
