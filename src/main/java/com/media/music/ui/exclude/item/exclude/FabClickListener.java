/*
 * Forwards debounced taps on the floating button to the fragment's OnClick, so repeated taps in
 * quick succession trigger a single screen change.
 */
package com.media.music.ui.exclude.item.exclude;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FabClickListener extends DebouncingOnClickListener {
    final ExcludeFoldersFragment_ViewBinding binding;
    final ExcludeFoldersFragment fragment;

    FabClickListener(ExcludeFoldersFragment_ViewBinding binding, ExcludeFoldersFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.OnClick(view);
    }
}
