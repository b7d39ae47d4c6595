/*
 * Combines the filters of the FilterType values in an EnumSet into one filter, since filter goes
 * through EnumSetFilter and back into collectForTypes. Each type's filter runs in turn on the same
 * map, so names removed by one filter are not seen by later ones. The result is the union of every
 * returned name set.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CompositeFilter implements PackageFilter {
	
	final PackageFilter delegate;

	CompositeFilter(EnumSet types) {
		this.delegate = EnumSetFilter.of(types);
	}

	static Set collectForTypes(EnumSet types, 
			final Context context, final Map packages) {
		
		final Set result = new HashSet();
		final EnumMap typeMap =
    			new EnumMap(FilterType.class);
        
        Set keys = null;
        
        // When both SYSTEM and UU are chosen, one selectPackages call with both flags serves both
        // types. The set is cloned before those two are dropped, so the caller's EnumSet is left
        // unchanged.
        if (types.contains(FilterType.SYSTEM) 
        		&& types.contains(FilterType.UU)) {
        	
        	keys = PackageFilters.selectPackages(context, packages, true, true);
        	
        	typeMap.put(FilterType.UU, keys);
            typeMap.put(FilterType.SYSTEM, keys);
            result.addAll(keys);
            
            types = types.clone();
            types.remove(FilterType.SYSTEM); 
            types.remove(FilterType.UU);
        }
        
        for (FilterType type : (Iterable<FilterType>) types) {
        	keys = type.filter.filter(context, packages);
        	typeMap.put(type, keys);
        	result.addAll(keys);
        }
        
        // 获取满足条件的包名集合
        return result;
	}

	@Override
	public Set filter(final Context context, final Map packages) {
		// 获取满足条件的包名集合
		return delegate.filter(context, packages);
	}

}
