package com.media.music.ui.player;

import com.google.android.gms.ads.a_2;

/**
 * Keeps interstitialAdShown in step: d sets it, a(int) clears it, and a() resumes the playback
 * state.
 */
class PlayerAdListener2 extends a_2 {

    final PlayerActivity activity;

    PlayerAdListener2(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        activity.resumePlaybackState();
    }

    @Override
    public void d() {
        super.d();
        activity.interstitialAdShown = true;
    }

    @Override
    public void a(int i) {
        super.a(i);
        activity.interstitialAdShown = false;
    }
}
