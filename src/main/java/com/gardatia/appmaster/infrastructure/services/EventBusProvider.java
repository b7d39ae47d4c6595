package com.gardatia.appmaster.infrastructure.services;

/**
 * 描述 创建 EventBus 的工厂
 */

public enum EventBusProvider implements a.a.a_2 {
  INSTANCE;

  public static a.a.a_2 getInstance() {
    return INSTANCE;
  }

  /**
   * 创建 订阅事件
   */
  public EventBus createBus() {
    // Each call returns a new EventBus; only the provider itself is a singleton.
    return new EventBus();
  }

  @Override
  public Object b() {
    return this.createBus();
  }
}
