/*
 * When the splash animation ends, hides the splash layout and clears isSplashVisible, keeping the
 * flag in line with the view now being GONE. Start and repeat events need no handling.
 */
package com.media.music.ui.main;

import android.view.View;
import android.view.animation.Animation;

class MainSplashAnimationListener implements Animation.AnimationListener {
  final MainActivity activity;

  MainSplashAnimationListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    this.activity.rlSplash.setVisibility(View.GONE);
    this.activity.isSplashVisible = false;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
