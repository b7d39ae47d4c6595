package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.presenter.SettingsPresenter;

/**
 * Same scheme as the other injectors, supplying a SettingsPresenter.
 */
public final class AppReportsFragment_MembersInjector implements a.a_2 {
	private final a.a_2 parentInjector;
	private final c.a.a_2 provider;

	public AppReportsFragment_MembersInjector(a.a_2 paramMembersInjector, c.a.a_2 paramProvider) {
		// Only enforced when assertions are enabled.
		assert (paramMembersInjector != null);
		this.parentInjector = paramMembersInjector;
		assert (paramProvider != null);
		this.provider = paramProvider;
	}

	public static a.a_2 create(a.a_2 paramMembersInjector, c.a.a_2 paramProvider) {
		return new AppReportsFragment_MembersInjector(paramMembersInjector, paramProvider);
	}

	public void injectMembers(AppReportsFragment paramAppReportsFragment) {
		if (paramAppReportsFragment == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Parent injection comes first so base members exist before the presenter is assigned.
		this.parentInjector.a(paramAppReportsFragment);
		paramAppReportsFragment.presenter = ((SettingsPresenter) this.provider.b());
	}

	@Override
	public void a(Object paramObject) {
		injectMembers((AppReportsFragment) paramObject);
	}
}
