/*
 * Debounced click handler that forwards a tap to SearchAlbumArtActivity.showGallery(); the binding
 * reference is stored with the activity, but doClick never reads it.
 */
package com.media.music.googlesearchapi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GalleryClickListener extends DebouncingOnClickListener {
    final SearchAlbumArtActivity_ViewBinding binding;
    final SearchAlbumArtActivity activity;

    GalleryClickListener(SearchAlbumArtActivity_ViewBinding binding, SearchAlbumArtActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.showGallery();
    }
}
