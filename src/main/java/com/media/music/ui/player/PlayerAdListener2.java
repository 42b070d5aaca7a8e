package com.media.music.ui.player;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps interstitialAdShown in step: onAdLoaded sets it, onAdFailedToLoad clears it, and
 * onAdClosed resumes the playback state.
 */
class PlayerAdListener2 extends AdListener {

    final PlayerActivity activity;

    PlayerAdListener2(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.resumePlaybackState();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.interstitialAdShown = true;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        activity.interstitialAdShown = false;
    }
}
