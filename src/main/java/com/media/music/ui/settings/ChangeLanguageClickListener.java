/*
 * Calls the settings fragment's onChangeLanague handler on click; the DebouncingOnClickListener
 * base ignores extra clicks arriving before the first one is handled.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeLanguageClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;
  final SettingsFragment fragment;

  ChangeLanguageClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onChangeLanague();;
  }
}
