package com.gardatia.appmaster.data.repository.datasource;

import android.content.Context;

/**
 * Adapts the wrapped context provider into a provider of RecordRepositoryFactory instances.
 */
public final class RepositoryFactoryProvider implements a.a.a_2 {
    private final c.a.a_2 repositoryFactoryProvider;

    public RepositoryFactoryProvider(c.a.a_2 repositoryFactoryProvider) {
        assert repositoryFactoryProvider != null;
        this.repositoryFactoryProvider = repositoryFactoryProvider;
    }

    public static a.a.a_2 create(c.a.a_2 provider)
    {
        return new RepositoryFactoryProvider(provider);
    }

    public RecordRepositoryFactory getRepositoryFactory() {
        // Gives a new factory on every call and reads the context from the wrapped provider's b()
        // each time.
        return new RecordRepositoryFactory((Context) repositoryFactoryProvider.b());
    }

    @Override
    public Object b() {
        return getRepositoryFactory();
    }
}
