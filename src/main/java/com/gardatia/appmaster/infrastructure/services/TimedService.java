/*
 * One periodic job driven by TimedServiceManager: computeDelay picks the next run time from the
 * start, finish and error times, runDueServices calls cancel to mark it running, and recordResult
 * clears that mark and persists the outcome under keys built from name.
 */
package com.gardatia.appmaster.infrastructure.services;

/**
 * 描述 单个定时服务
 */

public class TimedService {

  private long interval;
  private long errorInterval;
  private boolean cancelled;
  /**
   * Read by runDueServices to decide whether the job is due; only computeDelay and cancel assign
   * it.
   */
  long nextRunTime;
  private long startTime;
  rx.Observable task;
  private long lastFinish;
  private long lastError;
  String name;

  /**
   * 计算距下次执行的毫秒数，已取消时返回 Long.MAX_VALUE
   */
  long computeDelay(long now) {
    if (cancelled) {
      return (long) 9223372036854775807L;
    } else {
      // Before any result, the first run is startTime after the first call. After that, a recorded
      // error takes precedence over the last finish.
      if (lastFinish == 0L && lastError == 0L) {
        if (nextRunTime == 0L) {
          // Example: startTime 5000 and a first call at now 1000 give nextRunTime 6000 and a delay
          // of 5000; later calls keep 6000.
          nextRunTime = now + startTime;
        }
      } else if (lastError != 0L) {
        nextRunTime = lastError + errorInterval;
      } else {
        nextRunTime = lastFinish + interval;
      }

      // An overdue service returns 0 rather than a negative delay.
      return nextRunTime > now ? nextRunTime - now : 0L;
    }
  }


  void recordResult(boolean success) {
    cancelled = false;
    long now = System.currentTimeMillis();
    if (success) {
      recordSuccess(now);
    } else {
      recordError(now);
    }

  }

  private void recordSuccess(long now) {

    lastFinish = now;
    lastError = 0L;
    saveFinishTime(lastFinish);
    clearError();

  }

  private void clearError() {

    saveErrorTime(0L);

  }

  private void recordError(long now) {
    this.lastError = now;
    saveErrorTime(now);
  }

  private void saveFinishTime(long lastFinish) {

    // prefs is a static set in TimedServiceManager's constructor, so a manager must exist before
    // any result is saved; apply() writes asynchronously.
    TimedServiceManager.prefs.edit().putLong("last_finish:" + name, lastFinish).apply();

  }

  private void saveErrorTime(long lastError) {

    TimedServiceManager.prefs.edit().putLong("last_error:" + name, lastError).apply();

  }

  public void cancel() {

    cancelled = true;
    nextRunTime = 9223372036854775807L;

  }

  public boolean isCancelled() {

    return cancelled;

  }
}
