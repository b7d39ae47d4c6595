/*
 * Singleton Dagger factory whose get() builds a new PermissionRuleConverter each time, which
 * rebuilds its three lookup tables.
 */
package com.gardatia.appmaster.data.model.convert;

import dagger.internal.Factory;

public enum PermissionRuleConverterFactory
	implements Factory {
	INSTANCE;

	public static Factory getInstance() {
		return INSTANCE;
	}

	public PermissionRuleConverter createConverter() {
		return new PermissionRuleConverter();
	}

	@Override
	public Object get() {
		return createConverter();
	}
}
