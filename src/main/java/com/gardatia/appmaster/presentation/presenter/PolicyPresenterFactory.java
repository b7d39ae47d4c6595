/*
 * Dagger-style factory that builds a new PolicyPresenter on every get. It takes one fresh value
 * from each of four providers: the list loader, the single-item saver, the batch updater and the
 * mapper, passed in that order to the constructor. No members injection is done, so constructor
 * arguments make up the presenter's whole setup.
 */
package com.gardatia.appmaster.presentation.presenter;

import com.gardatia.appmaster.core.task.ItemTask;
import com.gardatia.appmaster.core.task.ListLoadTask;
import com.gardatia.appmaster.core.task.SizeTask;
import com.gardatia.appmaster.presentation.mapper.PermissionMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PolicyPresenterFactory implements Factory<PolicyPresenter> {
    private final Provider<SizeTask> interactorProvider;
    private final Provider<ItemTask> saverProvider;
    private final Provider<ListLoadTask> batchUpdaterProvider;
    private final Provider<PermissionMapper> mapperProvider;

    public PolicyPresenterFactory(Provider<SizeTask> interactorProvider, Provider<ItemTask> saverProvider, Provider<ListLoadTask> batchUpdaterProvider, Provider<PermissionMapper> mapperProvider) {
        // These null checks run only when JVM assertions are enabled. Otherwise a null provider
        // would only fail inside get.
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert saverProvider != null;
        this.saverProvider = saverProvider;
        assert batchUpdaterProvider != null;
        this.batchUpdaterProvider = batchUpdaterProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
    }

    public static Factory<PolicyPresenter> create(Provider<SizeTask> interactorProvider, Provider<ItemTask> saverProvider, Provider<ListLoadTask> batchUpdaterProvider, Provider<PermissionMapper> mapperProvider) {
        return new PolicyPresenterFactory(interactorProvider, saverProvider, batchUpdaterProvider, mapperProvider);
    }

    public PolicyPresenter newPresenter() {
        // The order of the arguments must match the PolicyPresenter constructor, which takes the
        // loader, saver, updater and mapper.
        PolicyPresenter result = new PolicyPresenter(interactorProvider.get(), saverProvider.get(), batchUpdaterProvider.get(), mapperProvider.get());
        return result;
    }

    @Override
    public PolicyPresenter get() {
        // No caching is done, so each call returns a separate presenter with its own working list.
        return newPresenter();
    }
}
