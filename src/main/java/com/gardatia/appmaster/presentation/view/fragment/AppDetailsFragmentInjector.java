package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.presenter.DataPresenter;

/**
 * Injects an AppDetailsFragment. The delegate's injection runs first, then presenter is taken from
 * the provider.
 */
public final class AppDetailsFragmentInjector implements a.a_2 {
    private final a.a_2 delegate;
    private final c.a.a_2 provider;

    public AppDetailsFragmentInjector(a.a_2 delegate, c.a.a_2 provider) {
        // These asserts run only when Java assertions are enabled.
        assert delegate != null;

        this.delegate = delegate;
        assert provider != null;

        this.provider = provider;
    }

    public static a.a_2 create(a.a_2 delegate, c.a.a_2 provider) {
        return new AppDetailsFragmentInjector(delegate, provider);
    }

    public void injectMembers(AppDetailsFragment fragment) {
        // A null fragment fails before any field is set.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        delegate.a(fragment);
        fragment.presenter = (DataPresenter) provider.b();
    }

    @Override
    public void a(Object fragment) {
        // Any other fragment type throws ClassCastException.
        injectMembers(((AppDetailsFragment) fragment));
    }
}
