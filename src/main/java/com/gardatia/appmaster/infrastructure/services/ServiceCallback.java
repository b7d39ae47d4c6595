package com.gardatia.appmaster.infrastructure.services;

/**
 * 描述 通知定时器任务完成
 */

class ServiceCallback extends rx.Subscriber {
  final TimedServiceManager manager;
  private String serviceName;

  ServiceCallback(TimedServiceManager timedServiceManager, String serviceName) {
    super();
    this.manager = timedServiceManager;
    this.serviceName = serviceName;
  }

  /**
   * Completion without error records success, and the Throwable overload records failure. Values
   * passed to onNext are ignored.
   */
  @Override
  public void onCompleted() {
    this.manager.finishService(this.serviceName, true);
  }

  @Override
  public void onNext(Object value) {
  }

  @Override
  public void onError(Throwable throwable) {
    this.manager.finishService(this.serviceName, false);
  }
}
