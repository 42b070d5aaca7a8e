/*
 * Shows the player's last position as text and as a percent of the lock screen's duration on its
 * progress bar, then reposts itself on the root view every 250 ms while playing, so one run keeps
 * going until playback stops.
 */
package com.media.music.ui.lockscreen;

import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class PositionUpdater implements Runnable {

  final LockScreenView lockScreenView;

  PositionUpdater(LockScreenView lockScreenView) {
    this.lockScreenView = lockScreenView;
  }

  @Override public void run() {
    int lastPosition = MusicPlayer.getLastPosition();
    // Positions below 1000 show the default position string instead of a formatted duration.
    if (lastPosition < 1000) {
      lockScreenView.tvPosition.setText(R.string.default_position);
    } else {
      lockScreenView.tvPosition.setText(MediaUtils.formatDuration(lastPosition));
    }
    lockScreenView.pbPlayingSong.setProgress(
        MediaUtils.calculatePercent(lastPosition, lockScreenView.duration));
    if (MusicPlayer.isPlaying()) {
      lockScreenView.rootView.postDelayed(this, 250);
    }
  }
}
