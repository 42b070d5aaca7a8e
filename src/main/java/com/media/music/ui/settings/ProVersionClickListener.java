/*
 * Calls the settings fragment's onGetProVersion handler on click; the DebouncingOnClickListener
 * base ignores extra clicks arriving before the first is handled.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProVersionClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;
  final SettingsFragment fragment;

  ProVersionClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onGetProVersion();;
  }
}
