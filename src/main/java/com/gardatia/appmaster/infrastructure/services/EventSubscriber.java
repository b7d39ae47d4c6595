/*
 * Callback that EventBus invokes, while holding its subscriber lock, for each dispatched event.
 */
package com.gardatia.appmaster.infrastructure.services;

/**
 * 描述 事件订阅者接口
 */

public interface EventSubscriber {
  void onEvent(Object event);
}
