/*
 * Callback interface with one hook for when an event starts and one for when it finishes.
 */
package com.gardatia.appmaster.view.seekcircle;

public interface OnSeekEventListener {

  public void onStart();

  public void onFinished();

}
