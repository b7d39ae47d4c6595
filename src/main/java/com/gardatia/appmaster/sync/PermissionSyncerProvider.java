package com.gardatia.appmaster.sync;

import android.content.Context;

/**
 * Every b() call builds a new PermissionSyncer, taking the Context from contextProvider.b().
 */
public final class PermissionSyncerProvider implements a.a.a_2 {
    private final c.a.a_2 contextProvider;

    public PermissionSyncerProvider(c.a.a_2 contextProvider) {
        // The assert is checked only when assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static a.a.a_2 create(c.a.a_2 contextProvider) {
        return new PermissionSyncerProvider(contextProvider);
    }

    public PermissionSyncer createPermissionSyncer() {
        return new PermissionSyncer((Context) this.contextProvider.b());
    }

    @Override
    public Object b() {
        return createPermissionSyncer();
    }
}
