/*
 * Debounced click handler that calls showSearch on the activity it was built with; taps that
 * arrive before the base class re-enables clicks are dropped, so showSearch runs once.
 */
package com.media.music.ui.playlist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowSearchClickListener extends DebouncingOnClickListener {

    final AddSongToPlayListActivity_ViewBinding binding;
    final AddSongToPlayListActivity activity;

    ShowSearchClickListener(AddSongToPlayListActivity_ViewBinding binding, AddSongToPlayListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.showSearch();
    }
}
