/*
 * Routes a debounced click to GenresDetailsFragment.onBack; GenresDetailsFragment_ViewBinding
 * creates it and attaches it to the back button view.
 */
package com.media.music.ui.genres.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final GenresDetailsFragment_ViewBinding binding;

  final GenresDetailsFragment fragment;

  BackClickListener(GenresDetailsFragment_ViewBinding view, GenresDetailsFragment fragment) {
    this.binding = view;
    this.fragment = fragment;
  }

  /**
   * This runs through the debouncing base class instead of onClick, so quick repeated taps don't
   * each reach the fragment.
   */
  public void doClick(View view) {
    this.fragment.onBack();
  }
}
