/*
 * Dagger members injector for AppReportsFragment. injectMembers rejects null with
 * NullPointerException, lets the parent injector run, then stores the SettingsPresenter from the
 * provider in the fragment's presenter field.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.gardatia.appmaster.presentation.presenter.SettingsPresenter;

public final class AppReportsFragment_MembersInjector implements MembersInjector {
	private final MembersInjector parentInjector;
	private final Provider provider;

	public AppReportsFragment_MembersInjector(MembersInjector paramMembersInjector, Provider paramProvider) {
		// Checked only when Java assertions are enabled.
		assert (paramMembersInjector != null);
		this.parentInjector = paramMembersInjector;
		assert (paramProvider != null);
		this.provider = paramProvider;
	}

	public static MembersInjector create(MembersInjector paramMembersInjector, Provider paramProvider) {
		return new AppReportsFragment_MembersInjector(paramMembersInjector, paramProvider);
	}

	public void injectMembers(AppReportsFragment paramAppReportsFragment) {
		if (paramAppReportsFragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		this.parentInjector.injectMembers(paramAppReportsFragment);
		paramAppReportsFragment.presenter = ((SettingsPresenter) this.provider.get());
	}

	@Override
	public void injectMembers(Object paramObject) {
		// Interface bridge; passing an object that is not an AppReportsFragment throws
		// ClassCastException.
		injectMembers((AppReportsFragment) paramObject);
	}
}
