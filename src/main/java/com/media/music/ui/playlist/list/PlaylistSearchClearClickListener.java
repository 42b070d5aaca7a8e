/*
 * Debounced click handler that calls the fragment's onCleaPlayListSearch to clear the playlist
 * search; only the fragment reference is used when clicked.
 */
package com.media.music.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlaylistSearchClearClickListener extends DebouncingOnClickListener {
    final PlaylistFragment_ViewBinding binding;
    final PlaylistFragment fragment;
    PlaylistSearchClearClickListener(PlaylistFragment_ViewBinding binding, PlaylistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.onCleaPlayListSearch();
    }
}
