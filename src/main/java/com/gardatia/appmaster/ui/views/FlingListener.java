/*
 * Callback contract for fling gestures, receiving both motion events and both velocities.
 */
package com.gardatia.appmaster.ui.views;

import android.view.MotionEvent;

public interface FlingListener {
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
