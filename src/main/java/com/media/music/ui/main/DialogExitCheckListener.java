/*
 * Passes check-state changes from a compound button in the exit dialog to the fragment's
 * onCheckedChanged. Only the new checked value is forwarded, and unlike the click handlers it is
 * not debounced.
 */
package com.media.music.ui.main;

import android.widget.CompoundButton;

class DialogExitCheckListener implements CompoundButton.OnCheckedChangeListener {
  final DialogExitFragment_ViewBinding binding;

  final DialogExitFragment fragment;

  DialogExitCheckListener(DialogExitFragment_ViewBinding binding, DialogExitFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.fragment.onCheckedChanged(isChecked);
  }
}
