/*
 * Ad callback that shows MainActivity's static bannerAd container once an ad loads and sets it to
 * GONE when loading fails. Closing an ad only runs the base behaviour.
 */
package com.media.music.ui.main;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
  final MainActivity activity;

  MainAdListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdClosed() {
    super.onAdClosed();
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    ViewGroup group = MainActivity.bannerAd;
    // bannerAd is a static field, so the update is skipped while no container is assigned to it.
    if (group != null) {
      group.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
    ViewGroup group = MainActivity.bannerAd;
    if (group != null) {
      group.setVisibility(View.GONE);
    }
  }
}
