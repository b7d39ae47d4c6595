/*
 * Holds one package's cached data per PermissionType, plus the time of its last write, which
 * PermissionCache sets.
 */
package com.gardatia.appmaster.provider;

import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.HashMap;

public class PermissionCacheEntry
{
	private final HashMap entries = new HashMap();
	long timestamp;
	
	/**
	 * Seeds the first slot, so an entry never starts out empty.
	 */
	public PermissionCacheEntry(PermissionType type, CachedBytes value)
	{
		entries.put(type, value);
	}
	
	public CachedBytes getEntry(PermissionType permType)
	{
		return (CachedBytes) entries.get(permType);
	}
	
	/**
	 * Replaces any box already stored for this type.
	 */
	public void putEntry(PermissionType permType, CachedBytes value)
	{
		entries.put(permType, value);
	}
}
