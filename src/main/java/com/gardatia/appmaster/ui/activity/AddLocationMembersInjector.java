package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.presenter.AppCheckPresenter;

/**
 * Member injector for AddLocationActivity.
 */
public final class AddLocationMembersInjector implements a.a_2 {
    private final a.a_2 superInjector;
    private final c.a.a_2 presenterProvider;

    public AddLocationMembersInjector(
            a.a_2 hasSupportFragmentInjectorMembersInjector, c.a.a_2 presenterProvider) {
        // These asserts only run when assertions are enabled; otherwise a null argument is stored
        // as is and fails later.
        assert hasSupportFragmentInjectorMembersInjector != null;
        this.superInjector = hasSupportFragmentInjectorMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static a.a_2 create(
            a.a_2 hasSupportFragmentInjectorMembersInjector, c.a.a_2 presenterProvider) {
        return new AddLocationMembersInjector(
                hasSupportFragmentInjectorMembersInjector, presenterProvider);
    }

    /**
     * The superclass members are injected first, then presenter comes from the provider. A null
     * instance throws NullPointerException before anything is injected.
     */
    public void injectMembers(AddLocationActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        superInjector.a(instance);
        instance.presenter = (AppCheckPresenter) presenterProvider.b();
    }

    @Override
    public void a(Object instance) {
        injectMembers((AddLocationActivity) instance);
    }
}
