/*
 * Animation listener bound to one ExpandableTextView that, when an animation ends, clears it from
 * the view; start and repeat events do nothing.
 */
package com.gardatia.appmaster.ui.views;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
  
  final ExpandableTextView textView;

  ExpandAnimationListener(ExpandableTextView textView) {
    this.textView = textView;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    this.textView.clearAnimation();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
