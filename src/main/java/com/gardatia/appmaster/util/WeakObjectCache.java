/*
 * Process-wide String-keyed cache whose entries the garbage collector may drop. Keys sit in a
 * WeakHashMap, so an entry can vanish once the stored key String is no longer strongly referenced
 * elsewhere. The static get and put ignore null or empty keys, and a lookup returns the value only
 * when its class equals the requested class exactly.
 */
package com.gardatia.appmaster.util;

import android.text.TextUtils;

import java.util.WeakHashMap;

public class WeakObjectCache {
    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance.
     */
    private static volatile WeakObjectCache instance;

    private final WeakHashMap cache = new WeakHashMap();

    private WeakObjectCache() {
    }

    private static WeakObjectCache getInstance() {
        if (instance == null) {
            synchronized (WeakObjectCache.class) {
                if (instance == null) {
                    instance = new WeakObjectCache();
                }
            }
        }

        return instance;
    }

    public static Object get(final String key, final Class objectClass) {
        if (!TextUtils.isEmpty(key) && objectClass != null) {
            return getInstance().getCached(key, objectClass);

        } else {
            return null;
        }
    }

    public static void put(final String key, final Object object) {
        if (!TextUtils.isEmpty(key) && object != null) {
            getInstance().putCached(key, object);
        }
    }

    /**
     * Synchronized because WeakHashMap is not thread-safe; a cached subclass instance of
     * objectClass comes back as null.
     */
    private synchronized Object getCached(final String key, final Class objectClass) {
        final Object cached = cache.get(key);
        if (cached != null && cached.getClass().equals(objectClass)) {
            return cached;

        } else {
            return null;
        }
    }

    private synchronized void putCached(final String key, final Object object) {
        cache.put(key, object);
    }
}
