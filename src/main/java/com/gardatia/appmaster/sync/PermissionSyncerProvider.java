/*
 * Builds a new PermissionSyncer from the injected Context on each get(), so no instance is shared
 * between calls.
 */
package com.gardatia.appmaster.sync;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() call builds a new PermissionSyncer, taking the Context from contextProvider.get().
 */
public final class PermissionSyncerProvider implements Factory {
    private final Provider contextProvider;

    public PermissionSyncerProvider(Provider contextProvider) {
        // This null check runs only when Java assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory create(Provider contextProvider) {
        return new PermissionSyncerProvider(contextProvider);
    }

    public PermissionSyncer createPermissionSyncer() {
        return new PermissionSyncer((Context) this.contextProvider.get());
    }

    @Override
    public Object get() {
        return createPermissionSyncer();
    }
}
