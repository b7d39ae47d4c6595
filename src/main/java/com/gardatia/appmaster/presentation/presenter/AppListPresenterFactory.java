/*
 * Dagger-style factory for AppListPresenter. Every get call builds a new presenter from fresh
 * provider values and then runs the members injector on it. Because of this, injected fields are
 * only set after the constructor has finished and cannot be used inside it. Nothing is cached, so
 * two calls give two separate presenters, each with its own event bus listener.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.callback.PermissionListener;
import com.gardatia.appmaster.core.task.NameTask;
import com.gardatia.appmaster.presentation.mapper.AppMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppListPresenterFactory implements Factory<AppListPresenter> {

    private final MembersInjector<AppListPresenter> registry;
    private final Provider<NameTask> modelProvider;
    private final Provider<AppMapper> mapperProvider;
    private final Provider<PermissionListener> busProvider;

    public AppListPresenterFactory(MembersInjector<AppListPresenter> registry, Provider<NameTask> modelProvider, Provider<AppMapper> mapperProvider, Provider<PermissionListener> busProvider) {
        // These null checks run only when JVM assertions are enabled. Otherwise a null provider
        // would only fail later, when get is called.
        assert registry != null;
        this.registry = registry;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public static Factory<AppListPresenter> create(MembersInjector<AppListPresenter> registry, Provider<NameTask> modelProvider, Provider<AppMapper> mapperProvider, Provider<PermissionListener> busProvider) {
        return new AppListPresenterFactory(registry, modelProvider, mapperProvider, busProvider);
    }

    public AppListPresenter newPresenter() {
        AppListPresenter result = new AppListPresenter(modelProvider.get(), mapperProvider.get(), busProvider.get());
        // Injection happens after the presenter has already received its task, mapper and bus
        // through the constructor.
        registry.injectMembers(result);
        return result;
    }

    @Override
    public AppListPresenter get() {
        // This simply delegates, so get and newPresenter behave the same and each returns a new
        // instance.
        return newPresenter();
    }
}
