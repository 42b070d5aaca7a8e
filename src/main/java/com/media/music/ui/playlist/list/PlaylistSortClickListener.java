package com.media.music.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced Butter Knife click binding that asks the fragment to sort its list of playlists.
 */
class PlaylistSortClickListener extends DebouncingOnClickListener {
    final PlaylistFragment_ViewBinding binding;
    final PlaylistFragment fragment;
    PlaylistSortClickListener(PlaylistFragment_ViewBinding binding, PlaylistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.sortListPlayList();
    }
}
