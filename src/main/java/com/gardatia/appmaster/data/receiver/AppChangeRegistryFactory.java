/*
 * Dagger factory that builds a new AppChangeRegistryImpl from the provided Context on every get(),
 * so each call also registers another broadcast receiver.
 */
package com.gardatia.appmaster.data.receiver;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory to facilitate dependency injection for {@code AppChangeRegistryImpl}.
 */
public final class AppChangeRegistryFactory implements Factory {

    private final Provider contextProvider;

    public AppChangeRegistryFactory(Provider contextProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider fails later,
        // in newRegistry.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory create(Provider contextProvider) {
        return new AppChangeRegistryFactory(contextProvider);
    }

    public AppChangeRegistryImpl newRegistry() {
        return new AppChangeRegistryImpl((Context) contextProvider.get());
    }

    @Override
    public Object get() {
        return newRegistry();
    }
}
