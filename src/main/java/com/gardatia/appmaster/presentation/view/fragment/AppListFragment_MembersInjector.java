package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.presenter.AppListFragmentPresenter;

public final class AppListFragment_MembersInjector implements a.a_2 {
	private final a.a_2 parentInjector;
	private final c.a.a_2 provider;

	public AppListFragment_MembersInjector(a.a_2 paramMembersInjector, c.a.a_2 paramProvider) {
		// Checked only when assertions are enabled; otherwise a null argument is stored as is.
		assert (paramMembersInjector != null);
		this.parentInjector = paramMembersInjector;
		assert (paramProvider != null);
		this.provider = paramProvider;
	}

	public static a.a_2 create(a.a_2 paramMembersInjector, c.a.a_2 paramProvider) {
		return new AppListFragment_MembersInjector(paramMembersInjector, paramProvider);
	}

	public void injectMembers(AppListFragment paramAppListFragment) {
		if (paramAppListFragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The parent injector runs first, then the presenter is set from the provider.
		this.parentInjector.a(paramAppListFragment);
		paramAppListFragment.presenter = (AppListFragmentPresenter) this.provider.b();
	}

	@Override
	public void a(Object paramObject) {
		injectMembers((AppListFragment) paramObject);
	}
}
