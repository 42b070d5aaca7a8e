/*
 * Routes a debounced click to GenresDetailsFragment.fakeClick; GenresDetailsFragment_ViewBinding
 * attaches it to the root container view.
 */
package com.media.music.ui.genres.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {
  final GenresDetailsFragment_ViewBinding binding;

  final GenresDetailsFragment fragment;

  FakeClickListener(GenresDetailsFragment_ViewBinding view, GenresDetailsFragment fragment) {
    this.binding = view;
    this.fragment = fragment;
  }

  /**
   * This runs through the debouncing base class, so quick repeated taps on the container are not
   * each forwarded.
   */
  public void doClick(View view) {
    this.fragment.fakeClick();
  }
}
