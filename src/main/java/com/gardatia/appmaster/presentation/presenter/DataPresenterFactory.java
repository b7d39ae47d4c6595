/*
 * Dagger-style factory that builds a new DataPresenter on every get from fresh task and mapper
 * values. Unlike the app list and settings factories, it runs no members injector, so only
 * constructor arguments are set.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.task.IndexedTask;
import com.gardatia.appmaster.presentation.mapper.AppMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataPresenterFactory implements Factory<DataPresenter> {
    private final Provider<IndexedTask> modelProvider;
    private final Provider<AppMapper> mapperProvider;

    public DataPresenterFactory(Provider<IndexedTask> modelProvider, Provider<AppMapper> mapperProvider) {
        // These checks run only when JVM assertions are enabled.
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
    }

    public static Factory<DataPresenter> create(Provider<IndexedTask> modelProvider, Provider<AppMapper> mapperProvider) {
        return new DataPresenterFactory(modelProvider, mapperProvider);
    }

    public DataPresenter newPresenter() {
        DataPresenter result = new DataPresenter(modelProvider.get(), mapperProvider.get());
        return result;
    }

    @Override
    public DataPresenter get() {
        // No caching is done, so each call returns a new presenter.
        return newPresenter();
    }
}
