/*
 * Forwards debounced clicks on the sort button to AlbumDetailsFragment.sortListSong(View). The
 * clicked view is passed on so the sort menu can anchor to it.
 */
package com.media.music.ui.album.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
  final AlbumDetailsFragment_ViewBinding binding;
  final AlbumDetailsFragment fragment;

  SortClickListener(AlbumDetailsFragment_ViewBinding binding,
      AlbumDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.sortListSong(p0);
  }
}
