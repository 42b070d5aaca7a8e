package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards next button clicks to target.onPlayNextSong; the debouncing base drops rapid repeat
 * taps.
 */
class NextSongListener extends DebouncingOnClickListener {
  final PlayingPlayerView_ViewBinding binding;
  final PlayingPlayerView target;

  NextSongListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView target) { this.binding = binding; this.target = target; }

  @Override
  public void doClick(View p0) {
    this.target.onPlayNextSong();
  }
}
