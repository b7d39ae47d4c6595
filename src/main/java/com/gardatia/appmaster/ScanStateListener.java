package com.gardatia.appmaster;

import com.gardatia.appmaster.control.ScanLifecycle;

class ScanStateListener  implements ScanLifecycle {
  final AppEventDispatcher dispatcher;

  ScanStateListener(AppEventDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }
  @Override
  public void start() {
    // Posts the start work onto the report thread instead of running it on the caller's thread.
    AppMasterApplication.getReportHandler().post(new ScanStartTask(this));
  }

  @Override
  public void stop() {

  }
}
