/*
 * Debounced click handler that forwards each accepted click to the given fragment's onGoUUMarket,
 * which calls presenter.onRetry().
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UUMarketClickListener extends DebouncingOnClickListener {
    final OtherAppsFragment$$ViewBinder binder;
    final OtherAppsFragment fragment;

    UUMarketClickListener(OtherAppsFragment$$ViewBinder binder, OtherAppsFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onGoUUMarket();
    }
}
