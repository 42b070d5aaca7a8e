/*
 * Passes a click on its bound view to the fragment's fakeClick method. The debouncing base class
 * calls doClick only for the first of several rapid clicks.
 */
package com.media.music.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {
    final PlaylistDetailsFragment_ViewBinding binding;
    final PlaylistDetailsFragment fragment;

    FakeClickListener(PlaylistDetailsFragment_ViewBinding binding, PlaylistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.fakeClick();
    }
}
