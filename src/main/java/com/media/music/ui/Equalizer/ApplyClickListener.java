/*
 * Click handler for the reverb preset dialog's confirm button: it applies the fragment's
 * selectedPreset as the reverb preset, then closes presetDialog.
 */
package com.media.music.ui.Equalizer;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final EqualizerFragment fragment;

    ApplyClickListener(EqualizerFragment equalizerFragment) {
        this.fragment = equalizerFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.equalizer.setReverbPreset(fragment.selectedPreset);
        fragment.presetDialog.dismiss();
    }
}
