package com.gardatia.appmaster.infrastructure.services;

import android.content.Context;

/**
 * 描述 创建 TimedServiceManager 的工厂
 */

public final class TimedServiceFactory implements a.a.a_2 {
  private final c.a.a_2 contextSupplier;

  public TimedServiceFactory(c.a.a_2 provider) {
    // Checked only when assertions are enabled.
    assert provider != null;

    this.contextSupplier = provider;
  }

  /**
   * 创建Factory对象
   */
  public static a.a.a_2 of(c.a.a_2 provider) {

    return new TimedServiceFactory(provider);

  }

  /**
   * 创建TimedServiceManager对象
   */
  public TimedServiceManager create() {

    // The supplier must yield a Context. Each call builds a new manager and reassigns the static
    // prefs.
    return new TimedServiceManager((Context) this.contextSupplier.b());

  }

  @Override
  public Object b() {

    return this.create();

  }
}
