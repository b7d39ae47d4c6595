/*
 * Holds one scan's outcome: running-package usage by name, total and available bytes, and a
 * package count. The no-argument form is an empty map with zeros. getPackages returns the stored
 * map itself, so changes made through it show in getPackage.
 */
package com.gardatia.appmaster.common.service;

import java.util.HashMap;
import java.util.Map;

public class ScanResult {
	
	private final Map packages;

	final long availableBytes;
	
	final long totalBytes;
	
	final int count;
	
	ScanResult() {
		this.packages = new HashMap();
		this.availableBytes = 0;
		this.totalBytes = 0;
		this.count = 0;
	}

    ScanResult(final Map packages, final long totalBytes, 
    		final long availBytes, final int count) {
		
		this.packages = packages;
		this.totalBytes = totalBytes;
        this.availableBytes = availBytes;
        this.count = count;
	}
	
	public PackageUsage getPackage(final String pkgName) {
		return (PackageUsage) packages.get(pkgName);
	}
	
	public Map getPackages() {
		return packages;
	}

}
