/*
 * Dagger Factory that builds a new AppFilterPresenter on each get() call by taking one object from
 * each of three providers. In constructor order, the provided objects are cast to
 * PermissionSyncer, AppListUseCase and AppPairUseCase. A provider of another type therefore fails
 * with ClassCastException when a presenter is built, not when the factory is built.
 */
package com.gardatia.appmaster.presenter;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.gardatia.appmaster.applist.AppListUseCase;
import com.gardatia.appmaster.applist.AppPairUseCase;
import com.gardatia.appmaster.sync.PermissionSyncer;

public final class PresenterFactory implements Factory {
    private final Provider dataSourceProvider;

    private final Provider scanSettingsProvider;

    private final Provider notificationSettingsProvider;

    public PresenterFactory(Provider dataSourceProvider, Provider scanSettingsProvider,
            Provider notificationSettingsProvider) {
        // These checks are Java assert statements, so they run only when assertions are enabled;
        // otherwise a null provider shows up as a NullPointerException inside createPresenter.
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert scanSettingsProvider != null;
        this.scanSettingsProvider = scanSettingsProvider;
        assert notificationSettingsProvider != null;
        this.notificationSettingsProvider = notificationSettingsProvider;
    }

    public static Factory newInstance(Provider dataSourceProvider,
            Provider scanSettingsProvider, Provider notificationSettingsProvider) {
        return new PresenterFactory(dataSourceProvider, scanSettingsProvider,
                notificationSettingsProvider);
    }

    public AppFilterPresenter createPresenter() {
        return new AppFilterPresenter((PermissionSyncer) this.dataSourceProvider.get(),
                (AppListUseCase) this.scanSettingsProvider.get(),
                (AppPairUseCase) this.notificationSettingsProvider.get());
    }

    @Override
    public Object get() {
        return createPresenter();
    }
}
