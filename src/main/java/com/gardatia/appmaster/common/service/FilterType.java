/*
 * Names each package filter and binds it to a singleton instance, while the static helpers adapt a
 * package map to the PackageFilters routine each filter uses. CompositeFilter reads the filter
 * field of each chosen constant and calls it in turn. Helpers that pass keySet let the extractors
 * delete entries directly from the caller's map.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.Map;
import java.util.Set;

public enum FilterType {
 
	NONE(null),
	
	SYSTEM(SystemFilter.getInstance()),
	
	UU(UuFilter.getInstance()),
	
	ADMIN(AdminFilter.getInstance()),
	
	IGNORE(IgnoreFilter.getInstance()),
	
	BLACK(BlackFilter.getInstance()),
	
	PERINSTALL(PerInstallFilter.getInstance()),
	
	SHAREUSER(ShareUserFilter.getInstance()); 

	PackageFilter filter;
	
	private FilterType(final PackageFilter filter) {
		this.filter = filter;
	}
	
	static Set systemKeys(final Context context, 
			final Map filtered) {
		
		return PackageFilters.extractSystemKeys(filtered.keySet());
	}
	
	static Set secureKeys(final Context context, 
			final Map filtered) {
		
		return PackageFilters.extractSecureKeys(filtered.keySet());
	}
	
	static Set policyKeys(final Context context, 
			final Map filtered) {
		
		return PackageFilters.extractPolicyMatches(context, filtered);
	}
	
	static Set ignoredKeys(final Context context, 
			final Map filtered) {
		
		return PackageFilters.extractIgnoredKeys(context, filtered.keySet());
	}
	
	static Set activeAdminKeys(final Context context, 
			final Map filtered) {
		
		return PackageFilters.extractActiveAdmins(context, filtered.keySet());
	}
	
	/**
	 * Used by UuFilter, this calls selectPackages with forUu true and forSystem false, so the
	 * filterInstalled path is always taken.
	 */
	static Set adminPolicyKeys(final Context context, 
			final Map filtered) {
		
		return PackageFilters.selectPackages(context, filtered, true, false);
	}
	
	static Set blackPolicyKeys(final Context context, 
			final Map filtered) {
		
		return PackageFilters.selectPackages(context, filtered, false, true);
	}
}
