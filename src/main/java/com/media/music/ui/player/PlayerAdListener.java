/*
 * Reacts to the player screen's ad events. The banner is shown when an ad loads and hidden when
 * loading fails.
 */
package com.media.music.ui.player;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.ultimate.music.mp3.musicplayer.R;

import eu.davidea.flipview.FlipView;

class PlayerAdListener extends AdListener {
  final PlayerActivity activity;

  PlayerAdListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdClosed() {
    super.onAdClosed();
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if(null != activity.bannerAd)
      activity.bannerAd.setVisibility(View.VISIBLE);

    // The flip view is looked up again on each load, and any error from the lookup or the flip is
    // printed rather than thrown.
    try {
      activity.flipView = (FlipView) activity.findViewById(R.id.flipView);
      activity.flipView.flip(true);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onAdFailedToLoad(int i) {
    super.onAdFailedToLoad(i);
    if(null != activity.bannerAd)
      activity.bannerAd.setVisibility(View.GONE);
  }
}
