package com.gardatia.appmaster.control;

/**
 * Marker interface for change listeners registered with {@link ControlManager}.
 */
public interface ControlObserver {
}
