/*
 * Relays each checked-state change of a compound button, with the button and its new state, to the
 * settings fragment's general onCheckedChanged handler.
 */
package com.media.music.ui.settings;

import android.widget.CompoundButton;

class ChangeCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding binding;
  final SettingsFragment fragment;

  ChangeCheckedListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    fragment.onCheckedChanged(button, isChecked);;
  }
}
