/*
 * Debounced click listener that calls the settings fragment's onChangeThemes; the binding
 * reference is kept, but the fragment is the only one used.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeThemesClickListener extends DebouncingOnClickListener {
    final SettingsFragment_ViewBinding binding;
    final SettingsFragment fragment;
    ChangeThemesClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.onChangeThemes();
    }
}
