/*
 * Click handler that opens the fragment's preset popup, anchored to its presetLayout.
 */
package com.media.music.ui.Equalizer;

import android.view.View;

class ReverbClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;

    ReverbClickListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPresetPopup(fragment.presetLayout);
    }
}
