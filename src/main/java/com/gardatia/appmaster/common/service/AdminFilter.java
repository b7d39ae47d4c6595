/*
 * Singleton filter that delegates to FilterType.activeAdminKeys. It removes packages listed by
 * DeviceUtils.getActiveAdminPackages from the given map and returns them.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.Map;
import java.util.Set;

final class AdminFilter implements PackageFilter {
	
	private static final AdminFilter INSTANCE =
			new AdminFilter();
	
	private AdminFilter() {}
	
	public static PackageFilter getInstance() {
		return INSTANCE;
	}

	@Override
	public Set filter(Context context, Map packages) {
		return FilterType.activeAdminKeys(context, packages);
	}

}
