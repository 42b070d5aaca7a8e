/*
 * Sends a debounced tap on the settings back control to SettingActivity.setBackClick. The
 * ButterKnife base class ignores taps that repeat too quickly.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingBackClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding;
  final SettingActivity activity;

  SettingBackClickListener(final SettingActivity_ViewBinding binding,
      final SettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.setBackClick();
  }
}
