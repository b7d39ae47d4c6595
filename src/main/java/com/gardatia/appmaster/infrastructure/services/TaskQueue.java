/*
 * Collects startup tasks before a single run(): plain tasks execute in insertion order on the
 * calling thread, then a TaskRunner thread executes the deferred ones. Both add methods reject
 * calls after run(), null tasks and duplicates.
 */
package com.gardatia.appmaster.infrastructure.services;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述 初始化任务队列：普通任务在 run() 中同步执行，延后任务在新线程中执行
 */
public class TaskQueue {

  private List tasks = new LinkedList();
  /**
   * Package-private so TaskRunner can iterate and clear it.
   */
  List deferredTasks = new LinkedList();
  private boolean started = false;

  /**
   * 启动执行延后任务的 TaskRunner 线程
   */
  private void startDeferredThread() {

    new Thread(new TaskRunner(this)).start();

  }

  public void run() {
    if (started) {
      throw new IllegalStateException();
    } else {
      this.started = true;

      Runnable curs;
      // The update clause runs each task right after the body fetches it; an exception stops the
      // loop and propagates, leaving started true and the deferred thread unstarted.
      for (Iterator iterator = this.tasks.iterator(); iterator.hasNext(); curs.run()) {
        curs = (Runnable) iterator.next();
      }

      this.tasks.clear();
      this.startDeferredThread();
    }
  }


  /**
   * 添加在 run() 中同步执行的任务
   */
  public void addTask(Runnable task) {

    if (this.started) {
      throw new IllegalStateException();
    } else if (task == null) {
      throw new IllegalArgumentException();
    } else if (this.tasks.contains(task)) {
      throw new RuntimeException();
    } else {
      this.tasks.add(task);
    }
  }

  /**
   * 添加在子线程中执行的延后任务
   */
  public void addDeferredTask(Runnable dd) {

    if (this.started) {
      throw new IllegalStateException();
    } else if (dd == null) {
      throw new IllegalArgumentException();
    } else if (this.deferredTasks.contains(dd)) {
      throw new RuntimeException();
    } else {
      this.deferredTasks.add(dd);
    }
  }
}
