/*
 * Passes a click on its view to the player activity's onCopyMessNo handler, with quick repeat taps
 * dropped by ButterKnife's debouncing base listener.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CopyMessNoListener extends DebouncingOnClickListener {
  final PlayerActivity_ViewBinding binding;
  final PlayerActivity activity;

  CopyMessNoListener(PlayerActivity_ViewBinding binding, PlayerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onCopyMessNo();
  }
}
