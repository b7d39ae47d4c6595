package com.gardatia.appmaster.infrastructure.events;

/**
 * 描述 应用状态变更事件类
 */

public class StateChangeEvent {
}
