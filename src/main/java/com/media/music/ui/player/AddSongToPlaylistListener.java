/*
 * Forwards a debounced click on the add-to-playlist button to the player view's handler, so rapid
 * repeat taps run it only once.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddSongToPlaylistListener extends DebouncingOnClickListener {
  final PlayingPlayerView_ViewBinding binding;
  final PlayingPlayerView target;

  AddSongToPlaylistListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView target) { this.binding = binding; this.target = target; }

  @Override
  public void doClick(View p0) {
    this.target.onAddSongToPlaylist();
  }
}
