/*
 * Forwards clicks from a view bound in PlayerSongView_ViewBinding to onPlayNext; the debouncing
 * base class ignores clicks arriving too soon.
 */
package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayNextClickListener extends DebouncingOnClickListener {
  final PlayerSongView_ViewBinding binding;
  final PlayerSongView view;

  PlayNextClickListener(PlayerSongView_ViewBinding binding, PlayerSongView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.onPlayNext();
  }
}
