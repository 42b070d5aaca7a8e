/*
 * Debouncing click listener that calls save on the given PlaylistArrangementActivity; doClick uses
 * only the activity, while the binding reference is just stored.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener extends DebouncingOnClickListener {
    final com.media.music.ui.PlaylistArrangementActivity_ViewBinding binding;

    final com.media.music.ui.PlaylistArrangementActivity activity;

    SaveClickListener(com.media.music.ui.PlaylistArrangementActivity_ViewBinding binding, com.media.music.ui.PlaylistArrangementActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.save();
    }
}
