/*
 * Click handler that calls updateSourceVisibility(true) on the fragment, the same action as
 * EffectsOnAltClickListener.
 */
package com.media.music.ui.Equalizer;

import android.view.View;

class EffectsOnClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;

    EffectsOnClickListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateSourceVisibility(true);
    }
}
