/*
 * Injects HomeActivity's fields: the supertype's injector runs first, and then the presenter is
 * taken from its provider.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.presenter.activity.impl.HomePresenterImpl;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector membersInjector;
  private final Provider<HomePresenterImpl> presenterProvider;

  public HomeActivity_MembersInjector(
      MembersInjector membersInjector,
      Provider<HomePresenterImpl> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are stored and
    // fail later, inside injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeActivity> create(
      MembersInjector membersInjector,
      Provider<HomePresenterImpl> presenterProvider) {
    return new HomeActivity_MembersInjector(membersInjector, presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // Each injection calls the provider again, so which instance arrives depends on the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }

}
