/*
 * Dagger factory that builds a new AppRepositoryImpl on every get(), pulling a fresh value from
 * each of its four providers. The providers are given in constructor order: the data source, then
 * the AppRecordConverter, the PermissionRuleConverter and the PermissionLogConverter. Swapping two
 * of them makes the casts in newRepository fail with ClassCastException.
 */
package com.gardatia.appmaster.data.repository;

import com.gardatia.appmaster.data.model.convert.AppRecordConverter;
import com.gardatia.appmaster.data.model.convert.PermissionLogConverter;
import com.gardatia.appmaster.data.model.convert.PermissionRuleConverter;
import com.gardatia.appmaster.data.repository.datasource.AppQueryFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory to facilitate dependency injection for {@code AppRepositoryImpl}.
 */
public final class AppRepositoryFactory implements Factory {

    private final Provider dataSourceProvider;
    private final Provider appInfoMapperProvider;
    private final Provider idMapperProvider;
    private final Provider flagsMapperProvider;

    public AppRepositoryFactory(Provider dataSourceProvider, Provider appInfoMapperProvider, Provider idMapperProvider, Provider flagsMapperProvider) {
        // These asserts run only with assertions enabled; otherwise a null provider is stored and
        // fails on the first get().
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert appInfoMapperProvider != null;
        this.appInfoMapperProvider = appInfoMapperProvider;
        assert idMapperProvider != null;
        this.idMapperProvider = idMapperProvider;
        assert flagsMapperProvider != null;
        this.flagsMapperProvider = flagsMapperProvider;
    }

    public static Factory create(Provider dataSourceProvider, Provider appInfoMapperProvider, Provider idMapperProvider, Provider flagsMapperProvider) {
        return new AppRepositoryFactory(dataSourceProvider, appInfoMapperProvider, idMapperProvider, flagsMapperProvider);
    }

    public AppRepositoryImpl newRepository() {
        // Each provider's get() is called once per repository, so whether converters are shared
        // between repositories depends on those providers.
        return new AppRepositoryImpl((AppQueryFactory) dataSourceProvider.get(),
                (AppRecordConverter) appInfoMapperProvider.get(),
                (PermissionRuleConverter) idMapperProvider.get(),
                (PermissionLogConverter) flagsMapperProvider.get());
    }

    @Override
    public Object get() {
        return newRepository();
    }
}
