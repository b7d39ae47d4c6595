/*
 * Schedules TimedService jobs through one Handler: scheduleNext finds the smallest delay and posts
 * message 1 for then, runDueServices subscribes each due, uncancelled job on the RxJava io
 * scheduler, and each job's ServiceCallback reports back to finishService, which records the
 * result and posts message 2 to schedule again. Marking a job cancelled while it runs keeps it out
 * of the delay search until it reports.
 */
package com.gardatia.appmaster.infrastructure.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述 定时工作管理类
 */

public class TimedServiceManager {
  private static final String TAG = TimedServiceManager.class.getSimpleName();
  public static final long LONG_INTERVAL = 300000L;
  public static final long SHORT_INTERVAL = 60000L;
  private Context context;
  private Map services = new ConcurrentHashMap();
  private boolean started = false;
  private Handler handler = new ServiceHandler(this);
  static SharedPreferences prefs;

  public TimedServiceManager(Context context) {
    this.context = context.getApplicationContext();
    // Sets the static prefs that every TimedService writes through, so constructing a second
    // manager reassigns it for all of them.
    prefs = this.context.getSharedPreferences("infra_time_based_services", 0);
  }

  final void finishService(String serviceName, boolean success) {
    TimedService timedService = (TimedService) this.services.get(serviceName);
    if (timedService != null) {
      timedService.recordResult(success);
      this.requestRecalculate();
    }
  }

  private void requestRecalculate() {
    // Going through the Handler makes scheduleNext run on the handler thread even when
    // finishService is called from an io thread.
    this.handler.obtainMessage(2).sendToTarget();
  }

  /* package */ final void scheduleNext() {

    long val = 9223372036854775807L;
    long curT = System.currentTimeMillis();
    Iterator iterator = this.services.values().iterator();

    while (iterator.hasNext()) {
      TimedService timedService = (TimedService) iterator.next();
      long delay = timedService.computeDelay(curT);
      if (delay < val) {
        val = delay;
      }
    }

    // If the map is empty or every service is cancelled, the minimum stays Long.MAX_VALUE and no
    // wake-up is posted.
    if (val < 9223372036854775807L) {
      this.handler.sendMessageDelayed(this.handler.obtainMessage
          (1), val);
    }

  }

  final void runDueServices() {

    long l = System.currentTimeMillis();
    Iterator iterator = this.services.values().iterator();

    while (true) {
      TimedService timedService;
      do {
        do {
          if (!iterator.hasNext()) {
            return;
          }

          timedService = (TimedService) iterator.next();
        } while (timedService.isCancelled());

      } while (l < timedService.nextRunTime);
      timedService.cancel();

      Subscriber callback = new ServiceCallback(this, timedService.name);
      timedService.task.subscribeOn(Schedulers.io()).subscribe(callback);
    }
  }
}
