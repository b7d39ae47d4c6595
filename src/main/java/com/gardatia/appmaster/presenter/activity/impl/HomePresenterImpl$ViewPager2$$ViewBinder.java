/*
 * Binds the second page layout: bind finds three required views and gives each one a debounced
 * listener. Each listener calls enterDisguisePage, enterNetPage or enterNotifyPage on the target,
 * using the same ids as the @OnClick annotations.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class HomePresenterImpl$ViewPager2$$ViewBinder implements ViewBinder<HomePresenterImpl$ViewPager2> {
    @Override
    public void bind(Finder finder, final HomePresenterImpl$ViewPager2 target, Object source){
        View view;
        view = finder.findRequiredView(source, 2131690345, "method \'enterDisguisePage\'");
        ((View)view).setOnClickListener(new DisguisePageClickListener(this, target));
        view = finder.findRequiredView(source, 2131690344, "method \'enterNetPage\'");
        ((View)view).setOnClickListener(new NetPageClickListener(this, target));
        view = finder.findRequiredView(source, 2131690343, "method \'enterNotifyPage\'");
        ((View)view).setOnClickListener(new NotifyPageClickListener(this, target));
    }

    /**
     * Empty; the listeners stay attached to the views.
     */
    @Override
    public void unbind(HomePresenterImpl$ViewPager2 target){}
}
