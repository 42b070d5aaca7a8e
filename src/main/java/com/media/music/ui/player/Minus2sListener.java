package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the minus-2s control to target.onMinus2s; the debouncing base drops rapid
 * repeats.
 */
class Minus2sListener extends DebouncingOnClickListener {
  final PlayingPlayerView_ViewBinding binding;
  final PlayingPlayerView target;

  Minus2sListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView target) { this.binding = binding; this.target = target; }

  @Override
  public void doClick(View p0) {
    this.target.onMinus2s();
  }
}
