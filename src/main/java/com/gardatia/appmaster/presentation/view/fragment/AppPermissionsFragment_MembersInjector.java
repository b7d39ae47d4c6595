/*
 * Dagger members injector for AppPermissionsFragment: a non-null fragment first gets its inherited
 * members from the parent injector, then its presenter is set to the PolicyPresenter that the
 * provider returns.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.gardatia.appmaster.presentation.presenter.PolicyPresenter;

public final class AppPermissionsFragment_MembersInjector implements MembersInjector {
	private final MembersInjector parentInjector;
	private final Provider provider;

	public AppPermissionsFragment_MembersInjector(MembersInjector paramMembersInjector, Provider paramProvider) {
		// These are assertion-only checks: with assertions disabled, a null is stored and fails on
		// the first injection.
		assert (paramMembersInjector != null);
		this.parentInjector = paramMembersInjector;
		assert (paramProvider != null);
		this.provider = paramProvider;
	}

	public static MembersInjector create(MembersInjector paramMembersInjector, Provider paramProvider) {
		return new AppPermissionsFragment_MembersInjector(paramMembersInjector, paramProvider);
	}

	public void injectMembers(AppPermissionsFragment paramAppPermissionsFragment) {
		if (paramAppPermissionsFragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Parent injection comes first, so inherited members are in place before the presenter
		// field is written.
		this.parentInjector.injectMembers(paramAppPermissionsFragment);
		paramAppPermissionsFragment.presenter = ((PolicyPresenter) this.provider.get());
	}

	@Override
	public void injectMembers(Object paramObject) {
		injectMembers((AppPermissionsFragment) paramObject);
	}
}
