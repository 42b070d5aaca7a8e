/*
 * Handles user drags on the player's progress bar: the progress is scaled into a position, which
 * is formatted and written to the view's label and to the activity.
 */
package com.media.music.ui.player;

import android.widget.SeekBar;

import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MediaUtils;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayingPlayerView view;

    ProgressSeekBarListener(PlayingPlayerView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
        if (byUser) {
            // Multiplying before dividing keeps the fraction; for example, progress 50 with a
            // value of 200000 gives 100000.
            int newPosition = progress * MusicPlayer.getNextPosition() / 100;
            MusicPlayer.getQueueIndexAt(newPosition);
            String lastPosition = MediaUtils.formatDuration(newPosition);
            view.tvPosition.setText(lastPosition);
            // The same text goes to the view label and to the activity so that the two stay in
            // step.
            view.playerActivity.setElapsedTime(lastPosition);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
