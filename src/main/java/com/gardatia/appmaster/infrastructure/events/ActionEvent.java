package com.gardatia.appmaster.infrastructure.events;

/**
 * 描述 应用工作事件类
 */

public class ActionEvent {
}
