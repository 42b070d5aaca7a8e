package com.media.music.ui.settings;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.ui.player.SleepTimerDialog;

/**
 * Keeps the sleep timer's end time (SystemClock.elapsedRealtime scale, 0 = no timer) in
 * AppPreferences, so the dialog finds it again when it is reopened from the settings.
 */
class SleepTimerCallback implements SleepTimerDialog.TimerCallback {
  final SettingsFragment fragment;

  SleepTimerCallback(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public long getEndTime() {
    return AppPreferences.getTimerSong(fragment.getContext());
  }

  @Override
  public void setEndTime(long time) {
    AppPreferences.setTimerSong(fragment.getContext(), time);
  }
}
