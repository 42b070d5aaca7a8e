package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards play button clicks to target.onPlayCurrentSong; the debouncing base drops rapid repeat
 * taps.
 */
class PlayCurrentSongListener extends DebouncingOnClickListener {
  final PlayingPlayerView_ViewBinding binding;
  final PlayingPlayerView target;

  PlayCurrentSongListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView target) { this.binding = binding; this.target = target; }

  @Override
  public void doClick(View p0) {
    this.target.onPlayCurrentSong();
  }
}
