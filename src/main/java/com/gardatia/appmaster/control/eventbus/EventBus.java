/*
 * Routes events through one shared bus that maps each EventType to a list of callbacks. dispatch
 * calls that list in registration order with the same arguments, and stops early once a callback
 * sets the event's stopped flag. reset empties the map and drops the shared instance, so the next
 * getInstance builds a fresh bus.
 */
package com.gardatia.appmaster.control.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EventBus {

	private final HashMap listenersByEvent = new HashMap();

	private static EventBus instance = null;

	public static EventBus getInstance() {
		if (instance == null)
			instance = new EventBus();
		return instance;
	}

	public void register(EventType event, EventCallback receiver) {
		if (listenersByEvent.get(event) == null) {
			listenersByEvent.put(event, new ArrayList());
		}
		List listeners = (List) listenersByEvent.get(event);
		// A callback already registered for this event is not added again, so it runs at most once
		// per dispatch.
		if (!listeners.contains(receiver))
			listeners.add(receiver);
	}

	public void dispatch(EventType event, Object... args) {
		List listeners = (List) listenersByEvent.get(event);
		// Cleared before delivery so a stop left by an earlier dispatch of this event cannot block
		// this one; it is cleared even when nobody is registered.
		event.stopped = false;
		if (listeners != null) {
			Iterator iter = listeners.iterator();
			while (iter.hasNext()) {
				// 回调中可将 stopped 置为 true 以中止后续分发
				if (event.stopped)
					return;
				EventCallback receiver = (EventCallback) iter.next();
				receiver.onEvent(args);
			}
		}
	}

	public void reset() {
		listenersByEvent.clear();
		instance = null;
	}

	public void unregister(EventType event, EventCallback receiver) {
		if (listenersByEvent.get(event) == null)
			return;
		List listeners = (List) listenersByEvent.get(event);
		if (listeners.contains(receiver))
			listeners.remove(receiver);
	}

}
