/*
 * Debounced click handler that calls sort on the activity it was built with, so a quick double tap
 * opens the sort action only once.
 */
package com.media.music.ui.playlist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {

    final AddSongToPlayListActivity_ViewBinding binding;
    final AddSongToPlayListActivity activity;

    SortClickListener(AddSongToPlayListActivity_ViewBinding binding, AddSongToPlayListActivity activity) {

        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.sort();
    }
}
