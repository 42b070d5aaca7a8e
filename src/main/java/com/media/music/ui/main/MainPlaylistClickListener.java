/*
 * Debounced click handler from MainActivity's view binding. Each accepted tap calls the activity's
 * onCreatePlaylist(), whatever view was clicked.
 */
package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainPlaylistClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  MainPlaylistClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onCreatePlaylist();
  }
}
