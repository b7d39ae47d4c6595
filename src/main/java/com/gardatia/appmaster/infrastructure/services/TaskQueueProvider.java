package com.gardatia.appmaster.infrastructure.services;

/**
 * 描述 创建 TaskQueue 的工厂
 */

public enum TaskQueueProvider implements a.a.a_2 {
  INSTANCE;

  public static a.a.a_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Each call returns a new, unstarted TaskQueue.
   */
  public TaskQueue create() {
    return new TaskQueue();
  }

  @Override
  public Object b() {
    return this.create();
  }
}
