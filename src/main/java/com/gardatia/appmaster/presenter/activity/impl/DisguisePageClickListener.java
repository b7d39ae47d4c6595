/*
 * Listener the ViewPager2 binder attaches to one view: doClick forwards to enterDisguisePage on
 * the bound page holder. The ButterKnife debouncing base class decides which clicks reach doClick.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DisguisePageClickListener extends DebouncingOnClickListener {
    final HomePresenterImpl$ViewPager2$$ViewBinder binder;
    final HomePresenterImpl$ViewPager2 pager;

    DisguisePageClickListener(HomePresenterImpl$ViewPager2$$ViewBinder homePresenterImpl_$ViewPager2$$ViewBinder,  HomePresenterImpl$ViewPager2 viewpager2) {
        binder = homePresenterImpl_$ViewPager2$$ViewBinder;
        pager = viewpager2;
    }

    @Override
    public void doClick(View view){
        pager.enterDisguisePage();
    }
}
