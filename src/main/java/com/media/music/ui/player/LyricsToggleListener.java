/*
 * Sends a click on its view to the player activity's onlyrics handler, with ButterKnife's
 * debouncing base class ignoring rapid repeat taps.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LyricsToggleListener extends DebouncingOnClickListener {
  final PlayerActivity_ViewBinding binding;
  final PlayerActivity activity;

  LyricsToggleListener(PlayerActivity_ViewBinding binding, PlayerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onlyrics();
  }
}
