package com.media.music.ui.player;

import android.view.View;

import com.google.android.gms.ads.a_2;
import com.ultimate.music.mp3.musicplayer.R;

import eu.davidea.flipview.FlipView;

class PlayerAdListener extends a_2 {
  final PlayerActivity activity;

  PlayerAdListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    super.a();
  }

  /**
   * Shows the banner and flips the flip view. A failed lookup or flip is only printed, not
   * rethrown.
   */
  @Override
  public void d() {
    super.d();
    if(null != activity.bannerAd)
      activity.bannerAd.setVisibility(View.VISIBLE);

    try {
      activity.flipView = (FlipView) activity.findViewById(R.id.flipView);
      activity.flipView.a(true);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * GONE hides the banner without keeping its space in the layout.
   */
  @Override
  public void a(int i) {
    super.a(i);
    if(null != activity.bannerAd)
      activity.bannerAd.setVisibility(View.GONE);
  }
}
