/*
 * Runs once a second on the sleep timer dialog's handler and counts the remaining time down until
 * it reaches zero.
 */
package com.media.music.ui.player;

import com.ultimate.music.mp3.musicplayer.R;

class CountdownTask implements Runnable {
  final SleepTimerDialog owner;

  CountdownTask(SleepTimerDialog owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // The seek bar shows whole minutes, so 90000 ms becomes 89000 ms here and the bar still reads
    // 1.
    owner.targetTime -= 1000;
    owner.timerSeekBar.setProgress((int) (owner.targetTime / 60000));
    owner.showDuration(owner.formatTime(owner.targetTime));

    // At zero it shows the default text, clears the ticking flag and does not post itself again.
    if (owner.targetTime <= 0) {
      owner.showDuration(owner.getString(R.string.default_position));
      owner.ticking = false;
    } else
      owner.handler.postDelayed(this, 1000);
  }
}
