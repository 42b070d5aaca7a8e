package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the minus-20s control to target.onMinus20s; the debouncing base drops rapid
 * repeats.
 */
class MinusTwentySecondsListener extends DebouncingOnClickListener {
  final PlayingPlayerView_ViewBinding binding;
  final PlayingPlayerView target;

  MinusTwentySecondsListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView target) { this.binding = binding; this.target = target; }

  @Override
  public void doClick(View p0) {
    this.target.onMinus20s();
  }
}
