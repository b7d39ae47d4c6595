package com.gardatia.appmaster.presenter;

import com.gardatia.appmaster.applist.AppListUseCase;
import com.gardatia.appmaster.applist.AppPairUseCase;
import com.gardatia.appmaster.sync.PermissionSyncer;

/**
 * Each call builds a new AppFilterPresenter from the three providers; nothing is cached between
 * calls.
 */
public final class PresenterFactory implements a.a.a_2 {
    private final c.a.a_2 dataSourceProvider;

    private final c.a.a_2 scanSettingsProvider;

    private final c.a.a_2 notificationSettingsProvider;

    /**
     * The asserts run only when assertions are enabled. Otherwise a null provider is stored and
     * only fails later, in createPresenter.
     */
    public PresenterFactory(c.a.a_2 dataSourceProvider, c.a.a_2 scanSettingsProvider,
            c.a.a_2 notificationSettingsProvider) {
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert scanSettingsProvider != null;
        this.scanSettingsProvider = scanSettingsProvider;
        assert notificationSettingsProvider != null;
        this.notificationSettingsProvider = notificationSettingsProvider;
    }

    public static a.a.a_2 newInstance(c.a.a_2 dataSourceProvider,
            c.a.a_2 scanSettingsProvider, c.a.a_2 notificationSettingsProvider) {
        return new PresenterFactory(dataSourceProvider, scanSettingsProvider,
                notificationSettingsProvider);
    }

    /**
     * Order is fixed: the first provider must yield a PermissionSyncer, the second an
     * AppListUseCase and the third an AppPairUseCase, or the casts throw ClassCastException.
     */
    public AppFilterPresenter createPresenter() {
        return new AppFilterPresenter((PermissionSyncer) this.dataSourceProvider.b(),
                (AppListUseCase) this.scanSettingsProvider.b(),
                (AppPairUseCase) this.notificationSettingsProvider.b());
    }

    @Override
    public Object b() {
        return createPresenter();
    }
}
