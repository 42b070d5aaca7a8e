/*
 * Click listener for the sort button. It passes the tapped view on so the sort menu pops up
 * anchored to it.
 */
package com.media.music.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
    final ArtistDetailsFragment fragment;
    final ArtistDetailsFragment_ViewBinding binding;

    SortClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.sortListSong(p0);
    }
}
