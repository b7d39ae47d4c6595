/*
 * Singleton SYSTEM filter that calls selectPackages with only forSystem set. It returns the
 * system-flagged or provider-unknown packages it removed.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.Map;
import java.util.Set;

final class SystemFilter implements PackageFilter {
	
	private static final SystemFilter INSTANCE =
			new SystemFilter();
	
	private SystemFilter() {}
	
	public static PackageFilter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public Set filter(Context context, Map packages) {
		return FilterType.blackPolicyKeys(context, packages);
	}

}
