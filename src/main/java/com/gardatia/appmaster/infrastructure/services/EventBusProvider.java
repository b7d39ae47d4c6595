/*
 * Stateless enum singleton factory; get() and createBus() build a new EventBus on each call, so
 * callers needing one bus must share it.
 */
package com.gardatia.appmaster.infrastructure.services;

import dagger.internal.Factory;

/**
 * 描述 创建 EventBus 的工厂
 */

public enum EventBusProvider implements Factory {
  INSTANCE;

  public static Factory getInstance() {
    return INSTANCE;
  }

  /**
   * 创建 订阅事件
   */
  public EventBus createBus() {
    return new EventBus();
  }

  @Override
  public Object get() {
    return this.createBus();
  }
}
