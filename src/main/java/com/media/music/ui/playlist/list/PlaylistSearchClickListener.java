/*
 * Debounced click handler that also calls the fragment's onPlayListSearch, so this view and the
 * search button start the same action; the binding stays unused.
 */
package com.media.music.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlaylistSearchClickListener extends DebouncingOnClickListener {
    final PlaylistFragment_ViewBinding binding;
    final PlaylistFragment fragment;
    PlaylistSearchClickListener(PlaylistFragment_ViewBinding binding, PlaylistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View p0) {
        fragment.onPlayListSearch();
    }
}
