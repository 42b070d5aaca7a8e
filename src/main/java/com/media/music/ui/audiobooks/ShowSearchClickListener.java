/*
 * Sends a tap on the search icon to the activity's showSearch, and the debouncing base class drops
 * taps that repeat too quickly.
 */
package com.media.music.ui.audiobooks;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowSearchClickListener extends DebouncingOnClickListener {
  final AudioBooksListActivity_ViewBinding binding;
  final AudioBooksListActivity activity;

  ShowSearchClickListener(AudioBooksListActivity_ViewBinding binding, AudioBooksListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.showSearch();
  }
}
