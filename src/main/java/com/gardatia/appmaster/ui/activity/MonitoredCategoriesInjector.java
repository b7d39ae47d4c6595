/*
 * Dagger members injector for MonitoredCategoriesFragment. It first runs the delegate injector and
 * then sets the fragment's presenter from the provider, asking the provider again on every
 * injection.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.presentation.presenter.RecordListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MonitoredCategoriesInjector implements MembersInjector<MonitoredCategoriesFragment> {
    private final MembersInjector delegate;
    private final Provider<RecordListPresenter> provider;

    public MonitoredCategoriesInjector(MembersInjector membersInjector, Provider<RecordListPresenter> provider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // and fails only when injection uses it.
        assert membersInjector != null;
        this.delegate = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<MonitoredCategoriesFragment> create(MembersInjector membersInjector, Provider<RecordListPresenter> provider) {
        return new MonitoredCategoriesInjector(membersInjector, provider);
    }

    @Override
    public void injectMembers(MonitoredCategoriesFragment monitoredCategoriesFragment) {
        // A null fragment throws before either step, so nothing is left half-injected.
        if (monitoredCategoriesFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.delegate.injectMembers(monitoredCategoriesFragment);
        monitoredCategoriesFragment.presenter = this.provider.get();
    }
}
