/*
 * Singleton Dagger factory whose get() builds a new AppRecordConverter on every call, with nothing
 * cached.
 */
package com.gardatia.appmaster.data.model.convert;

import dagger.internal.Factory;

public enum AppRecordConverterFactory
	implements Factory {
	INSTANCE;

	public static Factory getInstance() {
		return INSTANCE;
	}

	public AppRecordConverter createConverter() {
		return new AppRecordConverter();
	}

	@Override
	public Object get() {
		return createConverter();
	}
}
