/*
 * Sends a tap on the top bar's back icon to the activity's backMain, and the debouncing base class
 * drops repeat taps that arrive too quickly.
 */
package com.media.music.ui.audiobooks;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackMainClickListener extends DebouncingOnClickListener {
  final AudioBooksListActivity_ViewBinding binding;
  final AudioBooksListActivity activity;

  BackMainClickListener(AudioBooksListActivity_ViewBinding binding, AudioBooksListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.backMain();
  }
}
