/*
 * Click listener for the shuffle button. Each accepted click calls shuffAllSong, which plays the
 * fragment's current song list shuffled.
 */
package com.media.music.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleClickListener extends DebouncingOnClickListener {
    final ArtistDetailsFragment fragment;
    final ArtistDetailsFragment_ViewBinding binding;

    ShuffleClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.shuffAllSong();
    }
}
