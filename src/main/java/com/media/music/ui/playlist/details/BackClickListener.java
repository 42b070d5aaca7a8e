/*
 * Calls the fragment's onBack when its bound view is clicked. It goes through ButterKnife's
 * DebouncingOnClickListener, so a quick second tap is ignored until the debounce resets.
 */
package com.media.music.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final PlaylistDetailsFragment_ViewBinding binding;
    final PlaylistDetailsFragment fragment;

    BackClickListener(PlaylistDetailsFragment_ViewBinding binding, PlaylistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onBack();
    }
}
