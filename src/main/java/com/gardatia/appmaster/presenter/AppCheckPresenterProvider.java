/*
 * Dagger factory that builds a new AppCheckPresenter on each get, taking its
 * DisguiseLocationQueryUseCase from the wrapped provider at that moment.
 */
package com.gardatia.appmaster.presenter;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.gardatia.appmaster.applist.DisguiseLocationQueryUseCase;

public final class AppCheckPresenterProvider implements Factory {
	private final Provider dataSource;

	public AppCheckPresenterProvider(Provider paramProvider) {
		// Checked only when Java assertions are enabled.
		assert (paramProvider != null);
		this.dataSource = paramProvider;
	}

	public static Factory create(Provider paramProvider) {
		return new AppCheckPresenterProvider(paramProvider);
	}

	public AppCheckPresenter createPresenter() {
		return new AppCheckPresenter((DisguiseLocationQueryUseCase) this.dataSource.get());
	}

	@Override
	public Object get() {
		return createPresenter();
	}
}
