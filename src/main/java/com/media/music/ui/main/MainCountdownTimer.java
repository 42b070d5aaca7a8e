/*
 * Splash countdown for MainActivity. Each tick either keeps waiting for an interstitial ad that is
 * still loading or ends the splash early. When the countdown expires, onSplashFinished() runs
 * regardless of the ad.
 */
package com.media.music.ui.main;

import android.os.CountDownTimer;

class MainCountdownTimer extends CountDownTimer {
  final MainActivity activity;

  final long pendingFirst;

  final long pendingSecond;

  MainCountdownTimer(MainActivity activity, long millisInFuture, long countDownInterval, long first, long second) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
    this.pendingFirst = first;
    this.pendingSecond = second;
  }

  @Override
  public void onFinish() {
    this.activity.onSplashFinished();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Keep waiting while an ad exists but is not ready yet
    if (this.activity.interstitialAd != null
        && (this.activity.interstitialAd == null || !this.activity.interstitialAd.isLoaded())) {
      long first = this.pendingFirst;
      long second = this.pendingSecond;
      return;
    }
    // With no interstitial, or one already loaded, there is nothing to wait for, so the timer is
    // cancelled and the splash ends now instead of at onFinish.
    this.activity.splashTimer.cancel();
    this.activity.onSplashFinished();
  }
}
