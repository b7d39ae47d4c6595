/*
 * Wraps a BadgeCounter so callers can read its count, drop listeners and request a refresh;
 * refresh passes a CountUpdateTask to TaskExecutor.getInstance().execute, and that task writes the
 * new count into this same counter and notifies its listeners.
 */
package com.gardatia.appmaster.badge;

import com.gardatia.appmaster.util.TaskExecutor;

/**
 * 描述 角标管理类
 */

public class BadgeController {

  BadgeCounter counter;

  public BadgeController(BadgeCounter counter) {
    this.counter = counter;
  }

  private void scheduleUpdate() {

    TaskExecutor.getInstance().execute(new CountUpdateTask(this));

  }

  public int getCount() {

    return counter.getCount();

  }

  public void removeListener(CountListener listener) {

    counter.removeListener(listener);

  }

  public void refresh() {

    scheduleUpdate();

  }
}
