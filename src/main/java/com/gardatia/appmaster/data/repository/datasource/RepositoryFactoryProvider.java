/*
 * Dagger factory that builds a new RecordRepositoryFactory on each get call, from a provider whose
 * value must be a Context or the cast throws.
 */
package com.gardatia.appmaster.data.repository.datasource;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

public final class RepositoryFactoryProvider implements Factory {
    private final Provider repositoryFactoryProvider;

    public RepositoryFactoryProvider(Provider repositoryFactoryProvider) {
        // The null check only runs when assertions are enabled.
        assert repositoryFactoryProvider != null;
        this.repositoryFactoryProvider = repositoryFactoryProvider;
    }

    public static Factory create(Provider provider)
    {
        return new RepositoryFactoryProvider(provider);
    }

    public RecordRepositoryFactory getRepositoryFactory() {
        return new RecordRepositoryFactory((Context) repositoryFactoryProvider.get());
    }

    @Override
    public Object get() {
        return getRepositoryFactory();
    }
}
