package com.media.music.ui;

import android.view.View;

/**
 * Banner listener for the sleep-timer screen.
 */
class SleepTimerAdListener extends com.google.android.gms.ads.AdListener {
  final SleepTimerActivity activity;

  SleepTimerAdListener(final SleepTimerActivity activity) {
    this.activity = activity;
  }

  // Ad failed to load: hide the banner
  @Override public void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
    // adView is only assigned when ads are enabled and online. GONE, unlike INVISIBLE, frees the
    // banner's layout space.
    if (activity.adView != null) {
      activity.adView.setVisibility(View.GONE);
    }
  }

  // Ad loaded: show the banner and reset the failure count
  @Override public void onAdLoaded() {
    super.onAdLoaded();
    if (activity.adView != null) {
      activity.adView.setVisibility(View.VISIBLE);
    }
    activity.adFailCount = 0;
  }
}
