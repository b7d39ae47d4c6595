/*
 * Dagger-style factory for AppListPresenter2 that passes a fresh BaseTask and ItemGroupMapper to
 * its constructor. get and newPresenter each build their own instance rather than one calling the
 * other, so a change to construction has to be made in both places. No members injection is done.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.presentation.mapper.ItemGroupMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * AppListPresenter2 工厂
 */
public final class ModelPresenterFactory implements Factory<AppListPresenter2> {
    private final Provider<BaseTask> dataProvider;
    private final Provider<ItemGroupMapper> storeProvider;

    public ModelPresenterFactory(Provider<BaseTask> dataProvider, Provider<ItemGroupMapper> storeProvider) {
        // These checks run only when JVM assertions are enabled.
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    public static Factory<AppListPresenter2> create(Provider<BaseTask> dataProvider, Provider<ItemGroupMapper> storeProvider) {
        return new ModelPresenterFactory(dataProvider, storeProvider);
    }


    @Override
    public AppListPresenter2 get() {
        // A new presenter is built on each call, and the constructor is duplicated in
        // newPresenter.
        return new AppListPresenter2(dataProvider.get(), storeProvider.get());
    }

    public AppListPresenter2 newPresenter() {
        return new AppListPresenter2(dataProvider.get(), storeProvider.get());
    }
}
