/*
 * Sends a debounced tap on the settings auto-play option to SettingActivity.setAutoPlay. The
 * stored binding is not read by doClick.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingAutoPlayClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding;
  final SettingActivity activity;

  SettingAutoPlayClickListener(final SettingActivity_ViewBinding binding,
      final SettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.setAutoPlay();
  }
}
