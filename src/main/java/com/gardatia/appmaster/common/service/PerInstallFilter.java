/*
 * Singleton filter that delegates to FilterType.secureKeys. Names stored in AppPrefs as
 * preinstalled apps are removed from the given map and returned.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.Map;
import java.util.Set;

final class PerInstallFilter implements PackageFilter {
	
	private static final PerInstallFilter INSTANCE =
			new PerInstallFilter();
	
	private PerInstallFilter() {}
	
	public static PackageFilter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public Set filter(Context context, Map packages) {
		return FilterType.secureKeys(context, packages);
	}

}
