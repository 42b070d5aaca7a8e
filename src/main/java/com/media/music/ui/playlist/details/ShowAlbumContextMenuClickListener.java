/*
 * Routes a click on its bound view to the fragment's onShowAlbumContextMenu. The ButterKnife
 * debouncing base class calls doClick once per burst of rapid taps and drops the rest.
 */
package com.media.music.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowAlbumContextMenuClickListener extends DebouncingOnClickListener {
    final PlaylistDetailsFragment_ViewBinding binding;
    final PlaylistDetailsFragment fragment;

    ShowAlbumContextMenuClickListener(PlaylistDetailsFragment_ViewBinding binding, PlaylistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onShowAlbumContextMenu();
    }
}
