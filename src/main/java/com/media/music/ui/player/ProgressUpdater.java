/*
 * Refreshes the position label, progress bar and activity copies from MusicPlayer, and reposts
 * itself on the view's handler every 250 ms while playback continues.
 */
package com.media.music.ui.player;

import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class ProgressUpdater implements Runnable {
    final PlayingPlayerView view;

    ProgressUpdater(PlayingPlayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int pos = MusicPlayer.getLastPosition();
        // Positions under 1000 show the default position string instead of a formatted value.
        if (pos < 1000) {
            view.tvPosition.setText(R.string.default_position);
            view.playerActivity.setElapsedTime(view.getResources().getString(R.string.default_position));
        } else {
            String lastPosition = MediaUtils.formatDuration(pos);
            view.tvPosition.setText(lastPosition);
            view.playerActivity.setElapsedTime(lastPosition);
        }
        // The percent is measured against the view's stored duration and applied to both the view
        // bar and the activity.
        int percent = MediaUtils.calculatePercent(pos, view.duration);
        view.sbProgress.setProgress(percent);
        view.playerActivity.setSeekProgress(percent);
        // Once playback stops the loop ends, and something must post this runnable again for
        // updates to resume.
        if (MusicPlayer.isPlaying()) {
            view.handler.postDelayed(this, 250L);
        }
    }
}
