/*
 * Runs the owner's deferred tasks in order on its own thread and then clears the list; a throwing
 * task skips the rest and the clear.
 */
package com.gardatia.appmaster.infrastructure.services;

import java.util.Iterator;

/**
 * 描述 在子线程执行 TaskQueue 的延后任务
 */

class TaskRunner implements Runnable {

  final TaskQueue owner;

  TaskRunner(TaskQueue owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Iterator iterator = this.owner.deferredTasks.iterator();

    while (iterator.hasNext()) {
      Runnable curs = (Runnable) iterator.next();
      curs.run();
    }

    this.owner.deferredTasks.clear();
  }
}
