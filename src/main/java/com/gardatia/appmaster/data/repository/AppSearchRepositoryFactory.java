/*
 * Dagger factory that builds a new AppSearchRepositoryImpl on every get(). It uses one fresh
 * RecordRepositoryFactory and one PermissionEntryConverter, taken from its providers in that
 * order. Each value is cast to its type, so a provider returning another type fails with
 * ClassCastException in newRepository.
 */
package com.gardatia.appmaster.data.repository;

import com.gardatia.appmaster.data.model.convert.PermissionEntryConverter;
import com.gardatia.appmaster.data.repository.datasource.RecordRepositoryFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory to facilitate dependency injection for {@code AppSearchRepositoryImpl}.
 */
public final class AppSearchRepositoryFactory implements Factory {

    private final Provider recordRepositoryFactoryProvider;
    private final Provider permissionEntryConverterProvider;

    public AppSearchRepositoryFactory(Provider recordRepositoryFactoryProvider, Provider permissionEntryConverterProvider) {
        // Checked only when assertions are enabled; otherwise a null provider is kept and fails on
        // the first get().
        assert recordRepositoryFactoryProvider != null;
        this.recordRepositoryFactoryProvider = recordRepositoryFactoryProvider;
        assert permissionEntryConverterProvider != null;
        this.permissionEntryConverterProvider = permissionEntryConverterProvider;
    }

    public static Factory create(Provider recordRepositoryFactoryProvider, Provider permissionEntryConverterProvider) {
        return new AppSearchRepositoryFactory(recordRepositoryFactoryProvider, permissionEntryConverterProvider);
    }

    public AppSearchRepositoryImpl newRepository() {
        return new AppSearchRepositoryImpl(
                ((RecordRepositoryFactory) recordRepositoryFactoryProvider.get())
                , (PermissionEntryConverter) permissionEntryConverterProvider.get());
    }

    @Override
    public Object get() {
        return newRepository();
    }
}
