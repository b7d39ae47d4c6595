/*
 * Enum singleton factory whose get() and create() return a fresh, unstarted TaskQueue on every
 * call.
 */
package com.gardatia.appmaster.infrastructure.services;

import dagger.internal.Factory;

/**
 * 描述 创建 TaskQueue 的工厂
 */

public enum TaskQueueProvider implements Factory {
  INSTANCE;

  public static Factory getInstance() {
    return INSTANCE;
  }

  public TaskQueue create() {
    return new TaskQueue();
  }

  @Override
  public Object get() {
    return this.create();
  }
}
