/*
 * Relays each checked-state change of its compound button, with the button and its new state, to
 * the fragment's onCheckedChangeShakeSong handler.
 */
package com.media.music.ui.settings;

import android.widget.CompoundButton;

class ShakeSongCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding binding;
  final SettingsFragment fragment;

  ShakeSongCheckedListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    fragment.onCheckedChangeShakeSong(button, isChecked);;
  }
}
