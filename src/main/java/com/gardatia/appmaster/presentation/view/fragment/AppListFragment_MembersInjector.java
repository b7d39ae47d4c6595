/*
 * Dagger members injector for AppListFragment: after a null check, injectMembers runs the parent
 * injector for inherited members, then assigns the AppListPresenter from the provider, calling get
 * once per injection.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.gardatia.appmaster.presentation.presenter.AppListPresenter;

public final class AppListFragment_MembersInjector implements MembersInjector {
	private final MembersInjector parentInjector;
	private final Provider provider;

	public AppListFragment_MembersInjector(MembersInjector paramMembersInjector, Provider paramProvider) {
		// Both checks run only when Java assertions are enabled.
		assert (paramMembersInjector != null);
		this.parentInjector = paramMembersInjector;
		assert (paramProvider != null);
		this.provider = paramProvider;
	}

	public static MembersInjector create(MembersInjector paramMembersInjector, Provider paramProvider) {
		return new AppListFragment_MembersInjector(paramMembersInjector, paramProvider);
	}

	public void injectMembers(AppListFragment paramAppListFragment) {
		if (paramAppListFragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		this.parentInjector.injectMembers(paramAppListFragment);
		paramAppListFragment.presenter = (AppListPresenter) this.provider.get();
	}

	@Override
	public void injectMembers(Object paramObject) {
		// Interface bridge; an object that is not an AppListFragment throws ClassCastException.
		injectMembers((AppListFragment) paramObject);
	}
}
