/*
 * ButterKnife binder for the first page holder: bind looks up three required views in the layout
 * and gives each one a listener that calls the matching enter method on the target. The ids are
 * the same as the @OnClick values on those methods, and findRequiredView fails if a view is
 * absent.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class HomePresenterImpl$ViewPager1$$ViewBinder implements ViewBinder<HomePresenterImpl$ViewPager1> {
    @Override
    public void bind(Finder finder, final HomePresenterImpl$ViewPager1 target, Object source){
        View view;
        view = finder.findRequiredView(source, 2131690340, "method \'enterRocketPage\'");
        ((View)view).setOnClickListener(new RocketPageClickListener(this, target));
        view = finder.findRequiredView(source, 2131690341, "method \'enterPrivacyPage\'");
        ((View)view).setOnClickListener(new PrivacyPageClickListener(this, target));
        view = finder.findRequiredView(source, 2131690342, "method \'enterManagerPage\'");
        ((View)view).setOnClickListener(new ManagerPageClickListener(this, target));
    }

    /**
     * Nothing is released here; the listeners stay on the views and keep the target reachable
     * through them.
     */
    @Override
    public void unbind(HomePresenterImpl$ViewPager1 target){}
}
