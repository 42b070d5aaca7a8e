/*
 * Sends a debounced tap on the settings about entry to SettingActivity.aboutApp. The stored
 * binding is not read by doClick.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingAboutClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding;
  final SettingActivity activity;

  SettingAboutClickListener(final SettingActivity_ViewBinding binding,
      final SettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.aboutApp();
  }
}
