/*
 * Runs TimedServiceManager work on the thread whose Looper it was built on: message 1 starts due
 * services, message 2 recomputes the next wake-up, and other codes are ignored.
 */
package com.gardatia.appmaster.infrastructure.services;

import android.os.Handler;
import android.os.Message;

/**
 * 描述 通知定时器检测任务执行
 */

class ServiceHandler extends Handler {

  final TimedServiceManager manager;

  ServiceHandler(TimedServiceManager timedServiceManager) {
    super();
    this.manager = timedServiceManager;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        this.manager.runDueServices();
        break;
      case 2:
        this.manager.scheduleNext();
        break;
      default:
    }

  }
}
