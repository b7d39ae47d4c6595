/*
 * Callback with one no-argument change notification, registered through AppMonitor.addListener.
 */
package com.gardatia.appmaster.control;

public interface ChangeListener {

  public void onChange();

}
