/*
 * Dagger members injector for AddLocationActivity. It first runs the injector given for the
 * activity's supertype, then sets the presenter field from a provider. Each injectMembers call
 * asks the provider again, so whether presenters are shared depends on the provider's scope.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.presenter.AppCheckPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddLocationMembersInjector implements MembersInjector<AddLocationActivity> {
    private final MembersInjector superInjector;
    private final Provider presenterProvider;

    public AddLocationMembersInjector(
            MembersInjector hasSupportFragmentInjectorMembersInjector, Provider presenterProvider) {
        // These assertions check only when Java assertions are enabled; otherwise a null argument
        // shows up later, at injection.
        assert hasSupportFragmentInjectorMembersInjector != null;
        this.superInjector = hasSupportFragmentInjectorMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddLocationActivity> create(
            MembersInjector hasSupportFragmentInjectorMembersInjector, Provider presenterProvider) {
        return new AddLocationMembersInjector(
                hasSupportFragmentInjectorMembersInjector, presenterProvider);
    }

    @Override
    public void injectMembers(AddLocationActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype fields are filled before the presenter.
        superInjector.injectMembers(instance);
        instance.presenter = (AppCheckPresenter) presenterProvider.get();
    }
}
