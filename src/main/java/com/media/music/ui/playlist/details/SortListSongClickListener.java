/*
 * Unlike the sibling listeners, this hands the clicked view itself to the fragment's sortListSong.
 * ButterKnife's debouncing base class suppresses rapid repeat clicks before doClick runs.
 */
package com.media.music.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortListSongClickListener extends DebouncingOnClickListener {
    final PlaylistDetailsFragment_ViewBinding binding;
    final PlaylistDetailsFragment fragment;

    SortListSongClickListener(PlaylistDetailsFragment_ViewBinding binding, PlaylistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.sortListSong(view);
    }
}
