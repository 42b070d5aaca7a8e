/*
 * Cleans up after the fast scroller's bubble fade animation. It hides the bubble and clears the
 * scroller's fadeAnimator reference whether the fade finishes or is cancelled.
 */
package com.media.music.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FastScrollerAnimatorListener extends AnimatorListenerAdapter {
  final FastScroller scroller;

  FastScrollerAnimatorListener(final FastScroller scroller) {
    this.scroller = scroller;
  }

  @Override public void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
    scroller.bubble.setVisibility(View.INVISIBLE);
    // An Animator calls onAnimationEnd after onAnimationCancel, so on a cancel this runs twice.
    // That does no harm because both steps can repeat safely.
    scroller.fadeAnimator = null;
  }

  @Override public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    scroller.bubble.setVisibility(View.INVISIBLE);
    scroller.fadeAnimator = null;
  }
}
