/*
 * Click listener for the root container that forwards to the fragment's empty fakeClick, so taps
 * land on a clickable root and do nothing else.
 */
package com.media.music.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RootClickListener extends DebouncingOnClickListener {
    final ArtistDetailsFragment fragment;
    final ArtistDetailsFragment_ViewBinding binding;

    RootClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.fakeClick();
    }
}
