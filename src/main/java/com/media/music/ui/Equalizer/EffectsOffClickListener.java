/*
 * Click handler that calls updateSourceVisibility(false) on the fragment, the same action as
 * EffectsOffAltClickListener.
 */
package com.media.music.ui.Equalizer;

import android.view.View;

class EffectsOffClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;

    EffectsOffClickListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateSourceVisibility(false);
    }
}
