/*
 * Passes each touch on its view to the fragment's onSwitchLockScreen and returns that handler's
 * result as whether the touch was consumed; castParam throws if the view is not a SwitchCompat.
 */
package com.media.music.ui.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

class LockScreenTouchListener implements View.OnTouchListener {
  final SettingsFragment_ViewBinding binding;
  final SettingsFragment fragment;

  LockScreenTouchListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return fragment.onSwitchLockScreen(
      Utils.castParam(view, "onTouch", 0, "onSwitchLockScreen", 0, SwitchCompat.class), event);
  }
}
