/*
 * Forwards a click on its bound view to the fragment's onAddSongToPlaylist handler. ButterKnife's
 * DebouncingOnClickListener drops a repeat click that arrives before its pending reset runs.
 */
package com.media.music.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddSongToPlaylistClickListener extends DebouncingOnClickListener {
    final PlaylistDetailsFragment_ViewBinding binding;
    final PlaylistDetailsFragment fragment;

    AddSongToPlaylistClickListener(PlaylistDetailsFragment_ViewBinding binding, PlaylistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onAddSongToPlaylist();
    }
}
