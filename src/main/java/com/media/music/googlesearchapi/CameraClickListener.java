/*
 * Debounced click handler that forwards a tap to SearchAlbumArtActivity.showCamera(); the binding
 * reference is stored too, but doClick reads only the activity.
 */
package com.media.music.googlesearchapi;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraClickListener extends DebouncingOnClickListener {
    final SearchAlbumArtActivity_ViewBinding binding;
    final SearchAlbumArtActivity activity;

    CameraClickListener(SearchAlbumArtActivity_ViewBinding binding, SearchAlbumArtActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.showCamera();
    }
}
