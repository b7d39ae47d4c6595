/*
 * Process-wide cache of byte arrays, keyed first by package name and then by permission type, with
 * one PermissionCacheEntry per package. All three methods are static and synchronized on the
 * class, so reads and writes never interleave. putCache overwrites an existing CachedBytes in
 * place, adds a type slot to an existing entry, or creates the entry. Each write refreshes that
 * entry's timestamp.
 */
package com.gardatia.appmaster.provider;

import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.log.Logger;

import java.util.HashMap;

public class PermissionCache {
    private static final String TAG = PermissionCache.class.getSimpleName();
    private static final HashMap cache = new HashMap();

    private PermissionCache() {}

    /**
     * Returns -1 for a null name, 0 after removal (even if the name was absent), and -9 if removal
     * throws.
     */
    public static synchronized int removeCache(String pkgName) {
        int result;

        if (pkgName == null) {
            result = -1;
        } else {
            try{
                cache.remove(pkgName);
                result = 0;
            }catch(Exception ex){
                Logger.logErrorWithCause(TAG, ex);
                result = -9;
            }
        }

        return result;
    }

    public static synchronized void putCache(String pkgName, PermissionType type, byte[] data) {
    	PermissionCacheEntry entry = (PermissionCacheEntry) cache.get(pkgName);
        if (entry != null) {
            CachedBytes value = entry.getEntry(type);
            if (value != null) {
                value.data = data;
            } else {
                entry.putEntry(type, new CachedBytes(data));
            }
        } else {
            entry = new PermissionCacheEntry(type, new CachedBytes(data));
            cache.put(pkgName, entry);
        }
       
        // The timestamp is kept per package, not per permission type, so a write for any type
        // refreshes it.
        entry.timestamp = System.currentTimeMillis();
    }
    
    /**
     * Returns null when the package or type is missing, and also when null data was stored.
     */
    public static synchronized byte[] getCache(String pkgName, PermissionType type) {
    	PermissionCacheEntry entry = (PermissionCacheEntry) cache.get(pkgName);
        if (entry != null) {
        	CachedBytes value = entry.getEntry(type);
            if (null != value)
                return value.data;
        }
        return null;
    }
}
