/*
 * Click handler for one entry in the reverb preset dialog. It only records the entry's index as
 * selectedPreset; ApplyClickListener applies it.
 */
package com.media.music.ui.Equalizer;

import android.view.View;

class PresetReverbClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;
    final short presetIndex;

    PresetReverbClickListener(EqualizerFragment equalizerFragment,
                              short s) {
        this.fragment = equalizerFragment;
        presetIndex = s;
    }

    @Override
    public void onClick(View view) {
        fragment.selectedPreset = (short) (presetIndex);
    }
}
