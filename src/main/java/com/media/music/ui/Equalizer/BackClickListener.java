/*
 * Click handler that triggers the activity's back-press handling, and does nothing when the
 * fragment holds no activity.
 */
package com.media.music.ui.Equalizer;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;

    BackClickListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.activity != null)
            fragment.activity.onBackPressed();
    }
}
