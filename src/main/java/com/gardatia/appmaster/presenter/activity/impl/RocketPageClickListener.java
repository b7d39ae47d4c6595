/*
 * Debounced click listener from the ViewPager1 binder; each click that gets through the base class
 * calls enterRocketPage on the page holder to open the speed-up screen.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RocketPageClickListener extends DebouncingOnClickListener {
    final HomePresenterImpl$ViewPager1$$ViewBinder binder;
    final HomePresenterImpl$ViewPager1 pager;

    RocketPageClickListener(HomePresenterImpl$ViewPager1$$ViewBinder homePresenterImpl_$ViewPager1$$ViewBinder,  HomePresenterImpl$ViewPager1 viewpager1) {
        binder = homePresenterImpl_$ViewPager1$$ViewBinder;
        pager = viewpager1;
    }

    @Override
    public void doClick(View view){
        pager.enterRocketPage();
    }
}
