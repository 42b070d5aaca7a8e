/*
 * Sends a tap on the sort icon to the activity's sort method, and the debouncing base class
 * discards rapid repeat taps.
 */
package com.media.music.ui.audiobooks;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
  final AudioBooksListActivity_ViewBinding binding;
  final AudioBooksListActivity activity;

  SortClickListener(AudioBooksListActivity_ViewBinding binding, AudioBooksListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.sort();
  }
}
