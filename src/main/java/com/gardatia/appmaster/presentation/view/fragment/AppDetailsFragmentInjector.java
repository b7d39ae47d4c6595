/*
 * Dagger members injector for AppDetailsFragment that sets the fragment's presenter field from a
 * provider, cast to DataPresenter. The untyped injectMembers overload casts its argument and
 * forwards it, so an object of any other type throws ClassCastException.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.gardatia.appmaster.presentation.presenter.DataPresenter;

public final class AppDetailsFragmentInjector implements MembersInjector {
    private final MembersInjector delegate;
    private final Provider provider;

    public AppDetailsFragmentInjector(MembersInjector delegate, Provider provider) {
        // These asserts check only when Java assertions are enabled; otherwise a null is stored
        // and fails on the first inject.
        assert delegate != null;

        this.delegate = delegate;
        assert provider != null;

        this.provider = provider;
    }

    public static MembersInjector create(MembersInjector delegate, Provider provider) {
        return new AppDetailsFragmentInjector(delegate, provider);
    }

    public void injectMembers(AppDetailsFragment fragment) {
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // The delegate runs first, so inherited members are filled before the presenter is set.
        delegate.injectMembers(fragment);
        fragment.presenter = (DataPresenter) provider.get();
    }

    @Override
    public void injectMembers(Object fragment) {
        injectMembers(((AppDetailsFragment) fragment));
    }
}
