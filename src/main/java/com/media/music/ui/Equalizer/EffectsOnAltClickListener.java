/*
 * Click handler that calls updateSourceVisibility(true) on the fragment, the same action as
 * EffectsOnClickListener.
 */
package com.media.music.ui.Equalizer;

import android.view.View;

class EffectsOnAltClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;

    EffectsOnAltClickListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateSourceVisibility(true);
    }
}
