/*
 * Maps the volume knob's position onto the music stream volume, scaled to the fragment's
 * maxVolume.
 */
package com.media.music.ui.Equalizer;

import android.media.AudioManager;

class VolumeSeekListener implements AnalogController.AnalogListener {
    final EqualizerFragment fragment;
    final AudioManager audioManager;

    VolumeSeekListener(EqualizerFragment equalizerFragment,
                       AudioManager audioManager) {
        this.fragment = equalizerFragment;
        this.audioManager = audioManager;
    }

    @Override
    public void onChange(int i) {
        // Stream 3 is AudioManager.STREAM_MUSIC, and flag 0 sets the volume without showing the
        // system UI. Integer division truncates: with maxVolume 15, input 10 gives 7.
        this.audioManager.setStreamVolume(3, (i * this.fragment.maxVolume) / 19, 0);
    }
}
