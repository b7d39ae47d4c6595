/*
 * Dagger-style factory that builds a new SettingsPresenter on every get from a fresh task and
 * mapper. It then runs the members injector on the new presenter. Injected fields are therefore
 * set only after the constructor has returned. Nothing is cached between calls.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.task.CountTask;
import com.gardatia.appmaster.presentation.mapper.StatMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {

    private final MembersInjector<SettingsPresenter> registry;
    private final Provider<CountTask> interactorProvider;
    private final Provider<StatMapper> mapperProvider;

    public SettingsPresenterFactory(MembersInjector<SettingsPresenter> registry, Provider<CountTask> interactorProvider, Provider<StatMapper> mapperProvider) {
        // These null checks run only when JVM assertions are enabled.
        assert registry != null;
        this.registry = registry;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
    }

    public static Factory<SettingsPresenter> create(MembersInjector<SettingsPresenter> registry, Provider<CountTask> interactorProvider, Provider<StatMapper> mapperProvider) {
        return new SettingsPresenterFactory(registry, interactorProvider, mapperProvider);
    }

    public SettingsPresenter newPresenter() {
        SettingsPresenter result = new SettingsPresenter(interactorProvider.get(), mapperProvider.get());
        // Injection runs after construction, so the constructor cannot rely on any injected field.
        registry.injectMembers(result);
        return result;
    }

    @Override
    public SettingsPresenter get() {
        // Delegates to newPresenter, so both paths build and inject in the same way.
        return newPresenter();
    }

}
