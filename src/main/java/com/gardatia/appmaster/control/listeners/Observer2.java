package com.gardatia.appmaster.control.listeners;

/**
 * @Description: 观察者
 */
public interface Observer2
{
}
