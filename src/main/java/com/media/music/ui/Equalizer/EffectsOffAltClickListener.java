/*
 * Click handler that calls updateSourceVisibility(false) on the fragment, the same action as
 * EffectsOffClickListener.
 */
package com.media.music.ui.Equalizer;

import android.view.View;

class EffectsOffAltClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;

    EffectsOffAltClickListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateSourceVisibility(false);
    }
}
