package com.gardatia.appmaster.presenter;

import com.gardatia.appmaster.applist.DisguiseLocationQueryUseCase;

public final class AppCheckPresenterProvider implements a.a.a_2 {
	private final c.a.a_2 dataSource;

	public AppCheckPresenterProvider(c.a.a_2 paramProvider) {
		assert (paramProvider != null);
		this.dataSource = paramProvider;
	}

	public static a.a.a_2 create(c.a.a_2 paramProvider) {
		return new AppCheckPresenterProvider(paramProvider);
	}

	/**
	 * Builds a new presenter on every call, each with the data source fetched from the provider at
	 * that moment.
	 */
	public AppCheckPresenter createPresenter() {
		return new AppCheckPresenter((DisguiseLocationQueryUseCase) this.dataSource.b());
	}

	@Override
	public Object b() {
		return createPresenter();
	}
}
