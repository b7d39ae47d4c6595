/*
 * Dagger factory for TimedServiceManager: it keeps a Provider of Context and, on every get() or
 * create(), asks it for a Context and builds a new manager.
 */
package com.gardatia.appmaster.infrastructure.services;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * 描述 创建 TimedServiceManager 的工厂
 */

public final class TimedServiceFactory implements Factory {
  private final Provider contextSupplier;

  public TimedServiceFactory(Provider provider) {
    // Only checked when Java assertions are enabled; otherwise a null provider fails later in
    // create().
    assert provider != null;

    this.contextSupplier = provider;
  }

  /**
   * 创建Factory对象
   */
  public static Factory of(Provider provider) {

    return new TimedServiceFactory(provider);

  }

  /**
   * 创建TimedServiceManager对象
   */
  public TimedServiceManager create() {

    return new TimedServiceManager((Context) this.contextSupplier.get());

  }

  @Override
  public Object get() {

    return this.create();

  }
}
