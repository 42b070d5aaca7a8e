/*
 * Sends a tap on the search bar's back button to the activity's backSearch, and the debouncing
 * base class ignores rapid repeat taps.
 */
package com.media.music.ui.audiobooks;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackSearchClickListener extends DebouncingOnClickListener {
  final AudioBooksListActivity_ViewBinding binding;
  final AudioBooksListActivity activity;

  BackSearchClickListener(AudioBooksListActivity_ViewBinding binding, AudioBooksListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.backSearch();
  }
}
