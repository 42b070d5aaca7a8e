/*
 * Volume seek bar listener that sets the music stream's volume index directly to the bar's
 * progress on every change.
 */
package com.media.music.ui.player;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * 音量控制
 */

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerActivity activity;
    final AudioManager audioManager;

    VolumeSeekListener(PlayerActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar m, int p, boolean u) {
        // Runs for both user and programmatic changes because the fromUser flag is not checked.
        // Flag 0 shows no system volume UI; progress 7 sets index 7.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, p, 0);
    }
}
