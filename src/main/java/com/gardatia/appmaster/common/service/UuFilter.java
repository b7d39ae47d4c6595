/*
 * Singleton UU filter that calls selectPackages with only forUu set, so PackageManager is always
 * asked. Packages with positive GardaTia meta are removed and returned.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.Map;
import java.util.Set;

final class UuFilter implements PackageFilter {
	
	private static final UuFilter INSTANCE =
			new UuFilter();
	
	private UuFilter() {}
	
	public static PackageFilter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public Set filter(Context context, Map packages) {
		return FilterType.adminPolicyKeys(context, packages);
	}

}
