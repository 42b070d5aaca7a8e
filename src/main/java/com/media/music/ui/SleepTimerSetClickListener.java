/*
 * Handles OK in the sleep timer dialog. If the timer flag was set when the dialog opened, it saves
 * the wheel's hour and minute and schedules the quit alarm. In every case it leaves the screen and
 * dismisses the dialog.
 */
package com.media.music.ui;

import android.view.View;

import com.media.music.database.preferences.AppPreferences;

class SleepTimerSetClickListener implements View.OnClickListener {
  final SleepTimerActivity activity;

  SleepTimerSetClickListener(final SleepTimerActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    // When nothing was playing as the dialog opened, no time is saved and no alarm is set.
    if (activity.isTimerSet) {
      AppPreferences.setTimerSongHour(activity, activity.wheelTimePicker.getCurrentHour());
      AppPreferences.setTimerSongMinute(activity, activity.wheelTimePicker.getCurrentMinute());
      activity.startSleepTimer();
    }
    // onBackPressed starts closing the activity with a fade, and the dialog is dismissed after
    // that.
    activity.onBackPressed();
    activity.sleepDialog.dismiss();
  }
}
