/*
 * Sends a debounced tap on the settings blacklist entry to SettingActivity.showDialogBlackList.
 * The base class ignores taps that repeat before clicking is re-enabled.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingBlackListClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding;
  final SettingActivity activity;

  SettingBlackListClickListener(final SettingActivity_ViewBinding binding,
      final SettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.showDialogBlackList();
  }
}
