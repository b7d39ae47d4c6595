/*
 * Dagger factory that builds a HomePresenterImpl from four injected providers; get() delegates to
 * createPresenter, so each request makes a new presenter whose four arguments come from fresh
 * provider lookups at that moment.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.app.Activity;

import com.gardatia.appmaster.core.callback.PermissionListener;
import com.gardatia.appmaster.health.HealthCardApi;
import com.gardatia.appmaster.presentation.DelayedExecutor;

@SuppressWarnings("all")
public final class HomePresenterFactory implements Factory {
  private final Provider activityProvider;

  private final Provider appProvider;

  private final Provider viewProvider;

  private final Provider settingsProvider;

  public HomePresenterFactory(Provider activityProvider, 
      Provider appProvider, Provider viewProvider, 
      Provider settingsProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later inside createPresenter.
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
    // The providers are raw, so each value is cast here; a provider that supplies the wrong type
    // throws ClassCastException at this point rather than at construction.
    return new HomePresenterImpl(
    (Activity) activityProvider.get(), (HealthCardApi) appProvider.get(), (DelayedExecutor) viewProvider.get(),
        (PermissionListener) settingsProvider.get());
  }

  public static Factory create(Provider activityProvider, 
      Provider appProvider, Provider viewProvider, 
      Provider settingsProvider) {  
    return new HomePresenterFactory(activityProvider, appProvider, viewProvider, settingsProvider);
  }

  @Override
  public Object get() {
    return createPresenter();
  }
}
