/*
 * Dagger factory that builds a new AppQueryFactory from the provided Context on every get(). A
 * provider returning null makes that constructor throw IllegalArgumentException.
 */
package com.gardatia.appmaster.data.repository.datasource;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory to facilitate dependency injection for {@code AppQueryFactory}.
 */
public final class AppQueryFactoryProvider implements Factory {
    private final Provider contextProvider;

    public AppQueryFactoryProvider(Provider contextProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails on the first
        // get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory create(Provider contextProvider) {
        return new AppQueryFactoryProvider(contextProvider);
    }

    public AppQueryFactory newFactory() {
        return new AppQueryFactory((Context) contextProvider.get());
    }

    @Override
    public Object get() {
        return newFactory();
    }
}
