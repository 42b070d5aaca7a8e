package com.media.music.ui;

import android.view.View;

/**
 * Banner listener for the floating player.
 */
class FloatingPlayerAdListener extends com.google.android.gms.ads.AdListener {
  final FloatingPlayerActivity activity;

  FloatingPlayerAdListener(final FloatingPlayerActivity activity) {
    this.activity = activity;
  }

  // Ad failed to load: hide the banner
  @Override public void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
    // GONE, unlike INVISIBLE, removes the failed banner from layout. The null check covers a
    // banner that was never created.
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
