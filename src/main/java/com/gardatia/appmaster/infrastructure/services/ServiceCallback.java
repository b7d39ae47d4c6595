package com.gardatia.appmaster.infrastructure.services;

/**
 * 描述 通知定时器任务完成
 */

class ServiceCallback extends e.k {
  final TimedServiceManager manager;
  private String serviceName;

  ServiceCallback(TimedServiceManager timedServiceManager, String serviceName) {
    super();
    this.manager = timedServiceManager;
    this.serviceName = serviceName;
  }

  /**
   * Completion without error records success, and the Throwable overload records failure. Values
   * passed to a(Object) are ignored.
   */
  @Override
  public void a() {
    this.manager.finishService(this.serviceName, true);
  }

  @Override
  public void a(Object value) {
  }

  @Override
  public void a(Throwable throwable) {
    this.manager.finishService(this.serviceName, false);
  }
}
