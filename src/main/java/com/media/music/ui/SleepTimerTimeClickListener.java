/*
 * Sends a debounced tap on the sleep timer's set-time control to SleepTimerActivity.setTimeClick,
 * which opens the confirmation dialog.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SleepTimerTimeClickListener extends DebouncingOnClickListener {
  final SleepTimerActivity_ViewBinding binding;
  final SleepTimerActivity activity;

  SleepTimerTimeClickListener(final SleepTimerActivity_ViewBinding binding,
      final SleepTimerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.setTimeClick();
  }
}
