package com.gardatia.appmaster.ui.views;

/**
 * Called with no arguments, so implementers read the changed state themselves.
 */
public interface UpdateCallback {
  public void onUpdate();
}
