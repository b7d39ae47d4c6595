/*
 * Singleton filter that delegates to ScanTask.removeUnknown. Packages failing
 * DeviceUtils.isPackageSandboxed, or passing isManagedPackage or isSandboxedPackage, are removed
 * from the map and returned.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.Map;
import java.util.Set;

final class ProviderFilter implements PackageFilter {
	
	private static final ProviderFilter INSTANCE =
			new ProviderFilter();
	
	private ProviderFilter() {}
	
	public static PackageFilter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public Set filter(Context context, Map packages) {
		return ScanTask.removeUnknown(context, packages);
	}

}
