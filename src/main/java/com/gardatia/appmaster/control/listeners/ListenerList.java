/*
 * Holds a list of Observer2 listeners; addListener skips null, accepts duplicates and appends in
 * call order.
 */
package com.gardatia.appmaster.control.listeners;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听器的列表管理类型
 */
public class ListenerList
{
	private List 			listeners 	= null;
	private boolean 		enabled 	= false;
	
	public ListenerList()
	{
		super();
		enabled 	= false;
		listeners 	= new ArrayList();
	}
    
	/**
	 * 增加观察者到观察者列表
	 */
	public void addListener(Observer2 observer) {
		if (observer != null) {
			listeners.add(observer);
		}
	}
}
