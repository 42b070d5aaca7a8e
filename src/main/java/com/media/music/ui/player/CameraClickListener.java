/*
 * Debounced click handler that calls PlayerActivity.onCamera; through the ButterKnife base class,
 * a second tap before the first click has been handled is ignored.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraClickListener extends DebouncingOnClickListener {

    final PlayerActivity_ViewBinding binding;
    final PlayerActivity activity;

    CameraClickListener(PlayerActivity_ViewBinding binding, PlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onCamera();
    }
}
