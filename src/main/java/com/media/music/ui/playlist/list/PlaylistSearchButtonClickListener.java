/*
 * Debounced click handler that forwards a click on the playlist search button to the fragment's
 * onPlayListSearch; the stored binding is never read in doClick.
 */
package com.media.music.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlaylistSearchButtonClickListener extends DebouncingOnClickListener {
    final PlaylistFragment_ViewBinding binding;
    final PlaylistFragment fragment;
    PlaylistSearchButtonClickListener(PlaylistFragment_ViewBinding binding, PlaylistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.onPlayListSearch();
    }
}
