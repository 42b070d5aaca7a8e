/*
 * For user moves on the speed seek bar, sets the progress to itself rounded to a multiple of 1; an
 * integer progress such as 4 comes back as 4.
 */
package com.media.music.ui.player;

import android.widget.SeekBar;

class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final PlayingPlayerView playerView;
  final PlayerActivity activity;

  SpeedSeekBarListener(PlayingPlayerView playerView) {
    this.playerView = playerView;
    this.activity = (PlayerActivity)this.playerView.activityContext;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if(fromUser) {
      seekBar.setProgress(Math.round(progress / 1) * 1);
    }

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
