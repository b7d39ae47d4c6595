/*
 * Singleton Dagger factory. get() returns a fresh PermissionEntryConverter typed as Object, so
 * callers wanting the concrete type use createConverter.
 */
package com.gardatia.appmaster.data.model.convert;

import dagger.internal.Factory;

public enum PermissionEntryConverterFactory
	implements Factory {
	INSTANCE;

	public static Factory getInstance() {
		return INSTANCE;
	}

	public PermissionEntryConverter createConverter() {
		return new PermissionEntryConverter();
	}

	@Override
	public Object get() {
		return createConverter();
	}
}
