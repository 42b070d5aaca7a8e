/*
 * Sends a debounced tap on the settings album grid option to SettingActivity.setAlbumGridOn. The
 * ButterKnife base class ignores taps that repeat too quickly.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingAlbumGridClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding;
  final SettingActivity activity;

  SettingAlbumGridClickListener(final SettingActivity_ViewBinding binding,
      final SettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.setAlbumGridOn();
  }
}
