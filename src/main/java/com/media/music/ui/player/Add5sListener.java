/*
 * Forwards a debounced click on the bound view to the player view's add-5-seconds handler;
 * ButterKnife drops rapid repeat clicks.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Add5sListener extends DebouncingOnClickListener {
  final PlayingPlayerView_ViewBinding binding;
  final PlayingPlayerView target;

  Add5sListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView target) { this.binding = binding; this.target = target; }

  @Override
  public void doClick(View p0) {
    this.target.onAdd5s();
  }
}
