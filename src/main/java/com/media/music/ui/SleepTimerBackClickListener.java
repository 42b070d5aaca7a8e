/*
 * Sends a debounced tap on the sleep timer's back control to SleepTimerActivity.setBackClick,
 * which closes the screen with a fade.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SleepTimerBackClickListener extends DebouncingOnClickListener {
  final SleepTimerActivity_ViewBinding binding;
  final SleepTimerActivity activity;

  SleepTimerBackClickListener(final SleepTimerActivity_ViewBinding binding,
      final SleepTimerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.setBackClick();
  }
}
