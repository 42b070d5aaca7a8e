/*
 * Routes a debounced click on the shuffle button to GenresDetailsFragment.shuffAllSong;
 * GenresDetailsFragment_ViewBinding creates and attaches it.
 */
package com.media.music.ui.genres.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleAllClickListener extends DebouncingOnClickListener {
  final GenresDetailsFragment_ViewBinding binding;

  final GenresDetailsFragment fragment;

  ShuffleAllClickListener(GenresDetailsFragment_ViewBinding view, GenresDetailsFragment fragment) {
    this.binding = view;
    this.fragment = fragment;
  }

  /**
   * This runs through the debouncing base class, so a burst of taps starts the shuffle only once.
   */
  public void doClick(View view) {
    this.fragment.shuffAllSong();
  }
}
