/*
 * Click listener for the back button that forwards each accepted click to the fragment's onBack.
 * ButterKnife's debouncing base class filters rapid repeat taps.
 */
package com.media.music.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final ArtistDetailsFragment fragment;
    final ArtistDetailsFragment_ViewBinding binding;

    BackClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.onBack();
    }
}
