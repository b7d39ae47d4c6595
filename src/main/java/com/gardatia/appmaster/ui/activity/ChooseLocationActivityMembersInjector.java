/*
 * Dagger members injector for ChooseLocationActivity: it first runs the supertype's injector on
 * the instance, then sets presenter from the provider, so inherited fields are filled before
 * presenter.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.presenter.AppFilterPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChooseLocationActivityMembersInjector implements MembersInjector<ChooseLocationActivity> {
  private final MembersInjector superInjector;
  private final Provider<AppFilterPresenter> presenterProvider;

  public ChooseLocationActivityMembersInjector(
      MembersInjector superInjector, Provider<AppFilterPresenter> presenterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored
    // and surfaces in injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseLocationActivity> create(
      MembersInjector superInjector, Provider<AppFilterPresenter> presenterProvider) {
    return new ChooseLocationActivityMembersInjector(superInjector, presenterProvider);
  }

  @Override
  public void injectMembers(ChooseLocationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
