/*
 * Routes a debounced click on the sort button to GenresDetailsFragment.sortListSong;
 * GenresDetailsFragment_ViewBinding creates and attaches it.
 */
package com.media.music.ui.genres.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
  final GenresDetailsFragment_ViewBinding binding;

  final GenresDetailsFragment fragment;

  SortClickListener(GenresDetailsFragment_ViewBinding view, GenresDetailsFragment fragment) {
    this.binding = view;
    this.fragment = fragment;
  }

  /**
   * The clicked view is passed through, unlike the other listeners here, so the fragment can use
   * it for the sort action.
   */
  public void doClick(View view) {
    this.fragment.sortListSong(view);
  }
}
