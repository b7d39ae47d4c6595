/*
 * Holds the badge count and a list of CountListener objects; an update task stores a fresh count
 * with setCount and then calls notifyListeners to tell every listener whether a count is
 * available. getInstance lazily creates one shared instance, but the public constructor still
 * allows separate ones.
 */
package com.gardatia.appmaster.badge;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 应用角标管理
 */

public class BadgeCounter {

  private static BadgeCounter instance;
  private List listeners;
  private int count;
  public static boolean pending = false;

  public BadgeCounter() {
    this.listeners = new ArrayList();
  }

  public static synchronized BadgeCounter getInstance() {
    if (instance == null) {
      instance = new BadgeCounter();
    }

    return instance;
  }

  public BadgeCounter addListener(CountListener listener) {

    // Listeners already in the list by equals are ignored, so each is called at most once per
    // notification.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }

    return this;
  }

  /**
   * status 为 0 时回调 onCountAvailable()，否则回调 onNoCount()
   */
  public void notifyListeners(int status) {

    int i;
    if (status == 0) {
      for (i = 0; i < listeners.size(); ++i) {
        ((CountListener) listeners.get(i)).onCountAvailable();
      }
    } else {
      for (i = 0; i < listeners.size(); ++i) {
        ((CountListener) listeners.get(i)).onNoCount();
      }
    }

  }

  public int getCount() {

    return count;

  }

  public void setCount(int count) {

    // Only a rise from a nonzero count clears the static pending flag: 3 then 5 calls reset, while
    // 0 then 5 or 5 then 3 do not.
    if (this.count != 0 && this.count < count) {
      reset();
    }

    this.count = count;
  }

  public void removeListener(CountListener listener) {

    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }

  }

  public void reset() {

    pending = false;

  }

  public BadgeController createController() {

    return new BadgeController(this);

  }
}
