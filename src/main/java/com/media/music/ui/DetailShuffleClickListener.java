/*
 * Sends a debounced tap on the detail screen's shuffle control to DetailActivity.shuffleClick. The
 * stored binding is not read by doClick.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetailShuffleClickListener extends DebouncingOnClickListener {
  final DetailActivity_ViewBinding binding;
  final DetailActivity activity;

  DetailShuffleClickListener(final DetailActivity_ViewBinding binding,
      final DetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.shuffleClick();
  }
}
