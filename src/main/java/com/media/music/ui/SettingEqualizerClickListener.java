/*
 * Sends a debounced tap on the settings equalizer entry to SettingActivity.equalizer. The
 * ButterKnife base class ignores taps that repeat too quickly.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingEqualizerClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding;
  final SettingActivity activity;

  SettingEqualizerClickListener(final SettingActivity_ViewBinding binding,
      final SettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.equalizer();
  }
}
