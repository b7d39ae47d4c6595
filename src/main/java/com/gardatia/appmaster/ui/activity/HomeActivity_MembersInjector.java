package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.presenter.activity.impl.HomePresenterImpl;

/**
 * Injects the presenter into HomeActivity after the wrapped injector has run.
 */
public final class HomeActivity_MembersInjector implements a.a_2 {
  private final a.a_2 membersInjector;
  private final c.a.a_2 presenterProvider;

  public HomeActivity_MembersInjector(
      a.a_2 membersInjector,
      c.a.a_2 presenterProvider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static a.a_2 create(
      a.a_2 membersInjector,
      c.a.a_2 presenterProvider) {
    return new HomeActivity_MembersInjector(membersInjector, presenterProvider);
  }

  public void a(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Wrapped injector first, then the presenter, so this field is set last.
    membersInjector.a(instance);
    instance.presenter = (HomePresenterImpl) presenterProvider.b();
  }

  /**
   * A non-HomeActivity argument throws ClassCastException.
   */
  @Override
  public void a(Object instance) {
    a((HomeActivity) instance);
  }

}
