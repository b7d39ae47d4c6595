/*
 * Forwards every message that reaches the worker looper to BasePurgeService.handleMessage, so the
 * service's switch on the message code runs on that thread.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler {
    final BasePurgeService service;

    WorkerHandler(BasePurgeService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.handleMessage(msg);
    }
}
