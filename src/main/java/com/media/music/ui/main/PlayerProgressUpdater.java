/*
 * Sets the mini-player progress bar to the last position as a percent of the view's duration,
 * reposting itself on the view's handler every 250 ms until playback stops.
 */
package com.media.music.ui.main;

import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MediaUtils;

class PlayerProgressUpdater implements Runnable {

  final PlayerSongView view;

  PlayerProgressUpdater(PlayerSongView view) {
    this.view = view;
  }

  @Override public void run() {
    int lastPosition = MusicPlayer.getLastPosition();
    view.pbPlayingSong.setProgress(
        MediaUtils.calculatePercent(lastPosition, view.duration));
    if (MusicPlayer.isPlaying()) {
      view.handler.postDelayed(this, 250);
    }
  }
}
