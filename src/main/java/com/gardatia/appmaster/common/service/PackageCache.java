/*
 * Holds a map from package name to PackageUsage, guarded by its own monitor. Each read first drops
 * preinstalled packages when MemoryMonitor checking is on. snapshot returns a new HashMap, so
 * callers can change it without touching the cache.
 */
package com.gardatia.appmaster.common.service;

import com.gardatia.appmaster.prefs.AppPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PackageCache {
	
	private final Map packages;
	
	PackageCache() {
		packages = new HashMap();
	}
	
	PackageCache(final Map packages) {
		this.packages = packages;
	}
	
	private void refreshExcluded() {
		if (!MemoryMonitor.isCheckEnabled()) 
			return;
		
		final Set excluded =
				AppPrefs.getPreinstalledApps();
		
		if (!excluded.isEmpty()) {
			synchronized (this) {
				packages.keySet().removeAll(excluded);
			}
		}
	}
	
	PackageUsage getPackage(final String pkgName) {
		refreshExcluded();
		
		synchronized (this) {
			return (PackageUsage) packages.get(pkgName);
		}
	}
	
	Map snapshot() {
		refreshExcluded();
		
		synchronized (this) {
			return new HashMap(packages);
		}
	}
	
}
