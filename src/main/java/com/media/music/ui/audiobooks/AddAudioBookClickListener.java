/*
 * Forwards a tap on the add button to the activity's addAudioBook, with ButterKnife's debouncing
 * base class dropping rapid repeat taps so one press makes one call.
 */
package com.media.music.ui.audiobooks;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddAudioBookClickListener extends DebouncingOnClickListener {
  final AudioBooksListActivity_ViewBinding binding;
  final AudioBooksListActivity activity;

  AddAudioBookClickListener(AudioBooksListActivity_ViewBinding binding, AudioBooksListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.addAudioBook();
  }
}
