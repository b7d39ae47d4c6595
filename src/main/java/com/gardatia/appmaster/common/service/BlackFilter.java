/*
 * Singleton filter that delegates to FilterType.policyKeys. Packages that BlackListDb reports as
 * blocked are removed from the given map and returned.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.Map;
import java.util.Set;

final class BlackFilter implements PackageFilter {
	
	private static final BlackFilter INSTANCE =
			new BlackFilter();
	
	private BlackFilter() {}
	
	public static PackageFilter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public Set filter(Context context, Map packages) {
		return FilterType.policyKeys(context, packages);
	}

}
