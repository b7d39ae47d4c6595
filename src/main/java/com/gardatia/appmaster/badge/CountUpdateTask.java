/*
 * Refresh job submitted by BadgeController: fetches the count from AppListRepository, stores it in
 * the controller's counter, then notifies listeners, with status 0 for a positive count and a
 * nonzero status for zero or less.
 */
package com.gardatia.appmaster.badge;

import com.gardatia.appmaster.applist.AppListRepository;

/**
 * 描述 角标更新任务类
 */

class CountUpdateTask implements Runnable {

  final BadgeController controller;

  CountUpdateTask(BadgeController cutlr) {
    this.controller = cutlr;
  }

  @Override
  public void run() {

    int count = AppListRepository.getInstance().getCount(true);
    controller.counter.setCount(count);

    if (count > 0) {
      controller.counter.notifyListeners(0);
    } else {
      // Any nonzero status, here 4, reaches onNoCount.
      controller.counter.notifyListeners(4);
    }

  }
}
