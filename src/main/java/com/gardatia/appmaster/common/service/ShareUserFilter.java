/*
 * Singleton filter that delegates to FilterType.systemKeys. It removes and returns packages for
 * which DeviceUtils.hasUnsandboxedSharedUid is true.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.Map;
import java.util.Set;

final class ShareUserFilter implements PackageFilter {
	
	private static final ShareUserFilter INSTANCE =
			new ShareUserFilter();
	
	private ShareUserFilter() {}
	
	public static PackageFilter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public Set filter(Context context, Map packages) {
		return FilterType.systemKeys(context, packages);
	}

}
