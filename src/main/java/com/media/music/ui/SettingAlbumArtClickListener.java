/*
 * Sends a debounced tap on the settings album-art option to SettingActivity.setShowAlbumArt. The
 * ButterKnife base class ignores taps that repeat too quickly.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingAlbumArtClickListener extends DebouncingOnClickListener {
  final SettingActivity_ViewBinding binding;
  final SettingActivity activity;

  SettingAlbumArtClickListener(final SettingActivity_ViewBinding binding,
      final SettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.setShowAlbumArt();
  }
}
