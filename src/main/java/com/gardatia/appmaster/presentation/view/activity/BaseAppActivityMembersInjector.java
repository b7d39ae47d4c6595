/*
 * Dagger members injector for BaseAppActivity: it first runs the injector for the superclass
 * members, then fills presenter from the provider. create and the constructor both take the two
 * collaborators and keep them for every later injectMembers call.
 */
package com.gardatia.appmaster.presentation.view.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.gardatia.appmaster.presentation.navigation.Navigator;

public final class BaseAppActivityMembersInjector implements MembersInjector<BaseAppActivity> {
    private final MembersInjector baseInjector;
    private final Provider presenterProvider;

    public BaseAppActivityMembersInjector(MembersInjector baseInjector, Provider presenterProvider) {
        // These assertions are checked only when Java assertions are enabled; otherwise a null
        // argument is accepted and only fails when injectMembers uses it.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector create(MembersInjector baseInjector, Provider presenterProvider) {
        return new BaseAppActivityMembersInjector(baseInjector, presenterProvider);
    }

    @Override
    public void injectMembers(BaseAppActivity instance) {
        // A null target fails at once with a message, before either injector step runs.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Superclass members come first, so setting presenter is the last step of injection.
            this.baseInjector.injectMembers(instance);
            // The provider is asked once per injection; whether it hands back a shared or a fresh
            // Navigator depends on its binding.
            instance.presenter = (Navigator)this.presenterProvider.get();
        }
    }
}
