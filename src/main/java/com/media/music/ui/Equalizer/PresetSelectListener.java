/*
 * Handles a choice in the equalizer preset popup. It applies the preset, moves each band's seek
 * bar and the graph to the preset's levels, then marks the choice and closes the popup.
 */
package com.media.music.ui.Equalizer;

import android.view.View;
import android.widget.Toast;

class PresetSelectListener implements View.OnClickListener {
    final EqualizerFragment fragment;
    final int presetIndex;

    PresetSelectListener(EqualizerFragment equalizerFragment, int i) {
        this.fragment = equalizerFragment;
        this.presetIndex = i;
    }

    @Override
    public void onClick(View view) {
        try {
            // Popup index 0 is the custom entry. Any other index is one past the equalizer preset,
            // so index 3 selects preset 2.
            if (this.presetIndex == 0) {
                fragment.equalizer.usePreset((short) -1);
            } else {
                fragment.equalizer.usePreset((short) (this.presetIndex - 1));
                fragment.minLevel = fragment.equalizer.getBandLevelRange()[0];
                // Only the first five bands are updated. For example, with minLevel -1500, a level
                // of 300 sets progress 1800.
                for (short s = (short) 0; s < (short) 5; s++) {
                    short bandLevel = fragment.equalizer.getBandLevel(s);
                    fragment.bandSeekBars[s].setProgressWithAnimation((int) (bandLevel - fragment.minLevel), true);
                    fragment.bandGains[s] = (float) (bandLevel - fragment.minLevel);
                }
                fragment.effectView.setBandValues(fragment.bandGains);
            }
        } catch (Exception e) {
            // Even after this error toast, the choice is still marked and the popup still closes.
            Toast.makeText(fragment.appContext, "Error while updating Equalizer", Toast.LENGTH_SHORT).show();
        }
        fragment.selectPreset(this.presetIndex);
        fragment.presetPopup.dismiss();
    }
}
