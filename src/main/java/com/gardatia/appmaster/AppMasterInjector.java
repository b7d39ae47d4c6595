/*
 * Dagger members injector for the application: it first injects the inherited Application members
 * through the delegate, then sets appLifecycle to an AppInitializer taken from the provider.
 */
package com.gardatia.appmaster;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppMasterInjector implements MembersInjector<AppMasterApplication> {
    private final MembersInjector<Application> delegate;
    private final Provider<AppInitializer> provider;

    public AppMasterInjector(MembersInjector<Application> membersInjector, Provider<AppInitializer> appInitializerProvider) {
        assert membersInjector != null;
        this.delegate = membersInjector;
        assert appInitializerProvider != null;
        this.provider = appInitializerProvider;
    }

    public static MembersInjector<AppMasterApplication> create(MembersInjector<Application> membersInjector, Provider<AppInitializer> appInitializerProvider) {
        return new AppMasterInjector(membersInjector, appInitializerProvider);
    }

    @Override
    public void injectMembers(AppMasterApplication app) {
        // A null target fails at once, before the delegate runs.
        if (app == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        delegate.injectMembers(app);
        // Each injection takes a new initializer from the provider.
        app.appLifecycle = provider.get();
    }
}
