/*
 * Forwards debounced clicks on the shuffle button to AlbumDetailsFragment.shuffAllSong(), which
 * plays the fragment's current song list shuffled. The view binding creates and removes it.
 */
package com.media.music.ui.album.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleClickListener extends DebouncingOnClickListener {
  final AlbumDetailsFragment_ViewBinding binding;
  final AlbumDetailsFragment fragment;

  ShuffleClickListener(AlbumDetailsFragment_ViewBinding binding,
      AlbumDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.shuffAllSong();
  }
}
