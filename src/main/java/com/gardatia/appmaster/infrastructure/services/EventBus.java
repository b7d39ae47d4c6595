/*
 * Bridges greenrobot's global bus to a local subscriber list: once register() is called, posted
 * StateChangeEvent objects reach onEventBackgroundThread, which greenrobot calls off the main
 * thread, and each event is passed to every subscriber in the order they subscribed.
 */
package com.gardatia.appmaster.infrastructure.services;

import com.gardatia.appmaster.infrastructure.events.StateChangeEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述 事件订阅类
 */

public class EventBus {

  /**
   * Guarded by its own monitor in both subscribe and dispatch, so a new subscriber waits until a
   * running dispatch finishes.
   */
  private final List subscribers = new LinkedList();

  /* package */ EventBus() {
  }

  /**
   * 将自身注册到全局事件总线
   */
  public void register() {
    de.greenrobot.event.EventBus.getDefault().register(this);
  }

  public void subscribe(EventSubscriber subscriber) {
    if (subscriber == null) {
      throw new IllegalArgumentException();
    }
    synchronized (this.subscribers) {
      if (this.subscribers.contains(subscriber)) {
        throw new IllegalStateException();
      } else {
        this.subscribers.add(subscriber);
      }
    }
  }

  /**
   * 在后台线程收到事件时，分发给所有订阅者
   */
  public void onEventBackgroundThread(StateChangeEvent event) {
    synchronized (this.subscribers) {
      Iterator iterator = this.subscribers.iterator();

      while (iterator.hasNext()) {
        EventSubscriber curs = (EventSubscriber) iterator.next();
        curs.onEvent(event);
      }

    }
  }
}
