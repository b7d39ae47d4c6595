/*
 * Wraps an EnumSet of FilterType values as a PackageFilter. Its filter call hands the stored set,
 * the context and the map to CompositeFilter.collectForTypes and returns the union of removed
 * names.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

final class EnumSetFilter implements PackageFilter {
	
	private final EnumSet types;
	
	private EnumSetFilter(EnumSet types) {
		this.types = types;
	}
	
	public static PackageFilter of(EnumSet types) {
		return new EnumSetFilter(types);
	}

	@Override
	public Set filter(final Context context, final Map packages) {
		return CompositeFilter.collectForTypes(types, context, packages);
	}

}
