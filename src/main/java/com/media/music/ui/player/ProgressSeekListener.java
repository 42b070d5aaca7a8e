/*
 * Connects the sleep timer dialog's minute seek bar to the alarm and the countdown. Grabbing the
 * bar cancels any running timer, and letting go schedules a new one from the chosen minutes.
 */
package com.media.music.ui.player;

import android.widget.SeekBar;

import com.ultimate.music.mp3.musicplayer.R;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
  final SleepTimerDialog owner;

  ProgressSeekListener(SleepTimerDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // A value of 0 shows the default text instead of a number.
    if (progress == 0)
      owner.showDuration(owner.getString(R.string.default_position));
    else
      owner.showDuration(String.valueOf(progress));
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // Touching the bar clears the end time, disables the alarm and stops the countdown, so nothing
    // fires while the user drags.
    if (owner.callback != null)
      owner.callback.setEndTime(0L);

    owner.setAlarmEnabled(false);
    owner.stopTicking();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // The progress value is read as minutes. Releasing at 0 leaves the timer off, and e.g. 15 arms
    // the alarm and starts a countdown of 900000 ms.
    int minutes = seekBar.getProgress();
    if (minutes == 0) {
      if (owner.callback != null)
        owner.callback.setEndTime(0L);

      owner.setAlarmEnabled(false);
    } else {

      if (owner.callback != null)
        owner.callback.setEndTime(owner.computeAlarmTime(minutes));

      owner.setAlarmEnabled(true);
      owner.startTicking(minutes * 60 * 1000);
    }
    owner.showDuration(String.valueOf(minutes));
  }
}
