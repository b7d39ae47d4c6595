/*
 * Singleton filter that delegates to FilterType.ignoredKeys. Packages the apps provider marks as
 * ignored are removed from the given map and returned.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.Map;
import java.util.Set;

final class IgnoreFilter implements PackageFilter {
	
	private static final IgnoreFilter INSTANCE =
			new IgnoreFilter();
	
	private IgnoreFilter() {}
	
	public static PackageFilter getInstance() {
		return INSTANCE;
	}

	@Override
	public Set filter(Context context, Map packages) {
		return FilterType.ignoredKeys(context, packages);
	}

}
