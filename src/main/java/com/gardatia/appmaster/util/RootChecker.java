package com.gardatia.appmaster.util;

import java.io.File;

/**
 * Check the device is rooted or not.
 * 
 */
public class RootChecker {

	/**
	 * Check the device is rooted or not.
	 * 
	 * @return true if an su binary exists
	 */
	public static boolean isRooted() {
		// Only these two paths are checked; an su binary anywhere else is not detected.
		boolean isRoot = (new File("/system/bin/su")).exists();
		return isRoot || (new File("/system/xbin/su")).exists();
	}
}
