package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.presentation.presenter.RecordListPresenter;

public final class MonitoredCategoriesInjector implements a.a_2 {
    private final a.a_2 delegate;
    private final c.a.a_2 provider;

    /**
     * The asserts run only when assertions are enabled; otherwise null arguments are accepted
     * here.
     */
    public MonitoredCategoriesInjector(a.a_2 membersInjector, c.a.a_2 provider) {
        assert membersInjector != null;
        this.delegate = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public static a.a_2 create(a.a_2 membersInjector, c.a.a_2 provider) {
        return new MonitoredCategoriesInjector(membersInjector, provider);
    }

    /**
     * The delegate runs before the presenter is set; a null fragment throws at once.
     */
    public void a(MonitoredCategoriesFragment monitoredCategoriesFragment) {
        if (monitoredCategoriesFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.delegate.a(monitoredCategoriesFragment);
        monitoredCategoriesFragment.presenter = (RecordListPresenter) this.provider.b();
    }

    @Override
    public void a(Object instance) {
        a((MonitoredCategoriesFragment) instance);
    }
}
