package com.gardatia.appmaster.presenter.activity.impl;

import android.app.Activity;

import com.gardatia.appmaster.core.callback.PermissionListener;
import com.gardatia.appmaster.health.HealthCardApi;
import com.gardatia.appmaster.presentation.DelayedExecutor;

@SuppressWarnings("all")
public final class HomePresenterFactory implements a.a.a_2 {
  private final c.a.a_2 activityProvider;

  private final c.a.a_2 appProvider;

  private final c.a.a_2 viewProvider;

  private final c.a.a_2 settingsProvider;

  public HomePresenterFactory(c.a.a_2 activityProvider, 
      c.a.a_2 appProvider, c.a.a_2 viewProvider, 
      c.a.a_2 settingsProvider) {  
    // The asserts run only when assertions are enabled; otherwise a null provider surfaces later,
    // in createPresenter.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public HomePresenterImpl createPresenter() {
    // Each provider's result is cast in constructor order: Activity, HealthCardApi,
    // DelayedExecutor, PermissionListener. A provider yielding another type throws
    // ClassCastException here.
    return new HomePresenterImpl(
    (Activity) activityProvider.b(), (HealthCardApi) appProvider.b(), (DelayedExecutor) viewProvider.b(),
        (PermissionListener) settingsProvider.b());
  }

  public static a.a.a_2 create(c.a.a_2 activityProvider, 
      c.a.a_2 appProvider, c.a.a_2 viewProvider, 
      c.a.a_2 settingsProvider) {  
    return new HomePresenterFactory(activityProvider, appProvider, viewProvider, settingsProvider);
  }

  @Override
  public Object b() {
    return createPresenter();
  }
}
