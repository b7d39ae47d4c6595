/*
 * Filter contract: from a package map, return the package names selected.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.Map;
import java.util.Set;

public interface PackageFilter {
	
	Set filter(final Context context, final Map packages);

}
