/*
 * Singleton Dagger factory whose get() builds a new PermissionLogConverter on every call, with
 * nothing cached.
 */
package com.gardatia.appmaster.data.model.convert;

import dagger.internal.Factory;

public enum PermissionLogConverterFactory
	implements Factory {
	INSTANCE;

	public static Factory getInstance() {
		return INSTANCE;
	}

	public PermissionLogConverter createConverter() {
		return new PermissionLogConverter();
	}

	@Override
	public Object get() {
		return createConverter();
	}
}
