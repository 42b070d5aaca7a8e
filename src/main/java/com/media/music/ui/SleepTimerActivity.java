/*
 * Shows a sleep timer screen where the user picks hours and minutes on a wheel and confirms in a
 * dialog. The dialog's OK handler, SleepTimerSetClickListener, saves the choice to AppPreferences
 * and calls startSleepTimer only when music was playing as the dialog opened. startSleepTimer
 * schedules a one-shot wakeup alarm that sends the quit action to MusicService after the chosen
 * interval. It first cancels any earlier alarm, so only one timer is pending at a time. onCreate
 * must run first, since it binds the views, sets context and restores the saved time that the
 * other methods read.
 */
package com.media.music.ui;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.media.music.AppConfig;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicService;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import wheelpicker.widgets.WheelTimePicker;

public class SleepTimerActivity extends BaseMusicActivity {
  @BindView(R.id.ivMain) ImageView ivMain;
  @BindView(R.id.rlMain) View mainScreen;
  @BindView(R.id.timeWheel) WheelTimePicker wheelTimePicker;
  @BindView(R.id.ll_banner_bottom) LinearLayout llBannerBottom;
  com.google.android.gms.ads.AdView adView;
  private Context context;
  /**
   * Reset to zero by SleepTimerAdListener whenever a banner loads.
   */
  int adFailCount = 0;
  /**
   * Set while building the dialog: true only if the service was playing then.
   * SleepTimerSetClickListener schedules the alarm only when this is true.
   */
  boolean isTimerSet = false;
  /**
   * Kept so that repeated taps reuse the check for an open dialog, and so the OK listener can
   * dismiss it.
   */
  Dialog sleepDialog;

  /** Start The Timer By Passing Selected Time */
  final void startSleepTimer() {
    // FLAG_NO_CREATE returns an existing matching PendingIntent, or null, without creating one.
    // Any alarm from an earlier call is cancelled here, along with the PendingIntent itself.
    PendingIntent oldIntent = getQuitPendingIntent(PendingIntent.FLAG_NO_CREATE);
    if (oldIntent != null) {
      AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
      alarms.cancel(oldIntent);
      oldIntent.cancel();
    }
    // FLAG_CANCEL_CURRENT replaces any remaining match, so the alarm carries a fresh
    // PendingIntent.
    PendingIntent pendingIntent = getQuitPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT);
    long timeSelected = wheelTimePicker.getCurrentTime();
    // The picker value is added to the elapsed-realtime clock, so it is taken as milliseconds. A
    // value of 5,400,000 fires 90 minutes from now.
    long nextEvent = SystemClock.elapsedRealtime() + timeSelected;
    AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
    // ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device to deliver the quit
    // intent. Each call sets exactly one alarm.
    alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextEvent, pendingIntent);
  }

  /**
   * The quit action is routed to MusicService. The same action and component each time let the
   * NO_CREATE lookup match the previous PendingIntent.
   */
  private Intent createQuitIntent() {
    return new Intent(this, MusicService.class).setAction("com.ultimate.music.mp3.musicplayer.quitservice");
  }

  @SuppressLint("ResourceAsColor")
  private void showSleepDialog() {
    // Builds a new dialog only if none exists or the last one is closed, so repeated taps do not
    // stack dialogs.
    if (sleepDialog == null || !sleepDialog.isShowing()) {
      View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_sleep_time, null,
          false);
      FrameLayout container = view.findViewById(com.utility.R.id.container);
      ImageView ivMain = view.findViewById(R.id.ivMain);
      TextView tvMes = view.findViewById(com.utility.R.id.message);
      String text = "";
      // The message and isTimerSet depend on playback state at the moment the dialog opens. The
      // hour and minute shown are read from the wheel at that same moment.
      if (service != null && service.isPlaying()) {
        text = getString(com.utility.R.string.app_name) + " " +
            getString(R.string.sleep_mes_is_playing) + " " +
            wheelTimePicker.getCurrentHour() + " " +
            getString(R.string.sleep_hour) + " " +
            getString(R.string.and_text) + " " +
            wheelTimePicker.getCurrentMinute() + " " +
            getString(R.string.sleep_minute);
        isTimerSet = true;
      } else {
        text = getString(R.string.music_app_name) + " " +
            getString(R.string.sleep_mes_no_playing);
        isTimerSet = false;
      }
      tvMes.setText(text);
      TextView tvOk = (TextView) view.findViewById(R.id.ok);
      // The OK button gets a plain listener, not a debounced one. It receives this activity so it
      // can read the wheel and the timer flag.
      tvOk.setOnClickListener(new SleepTimerSetClickListener(this));
      // The MaterialDialog is built with no content. The inflated layout is then added at full
      // size with addContentView before showing.
      sleepDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context).build();
      sleepDialog.addContentView(view, new RelativeLayout.LayoutParams(RelativeLayout
          .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      sleepDialog.show();
      // The theme is applied to the dialog's own image and container, not to the activity's.
      applyThemeImage(ivMain, container);
    }
  }

  @OnClick(R.id.btnBack)
  void setBackClick() {
    onBackPressed();
  }

  @OnClick(R.id.tvSetTime)
  void setTimeClick() {
    showSleepDialog();
  }

  private void loadBannerAd(String bannerAdId) {
    // The banner is created only when ads are enabled and a network is present. Otherwise adView
    // stays as it was and nothing is attached.
    if (AppConfig.adsEnabled && UtilsLib.isNetworkConnect(context)) {
      // Detaching an existing banner first matters because Android rejects adding a view that
      // already has a parent.
      if (adView != null && adView.getParent() != null) {
        ((ViewGroup) adView.getParent()).removeView(adView);
      }
      // The listener holds this activity so its callbacks can show or hide this banner and reset
      // adFailCount.
      adView = AdUtils.createBannerAd(context, bannerAdId,
          new SleepTimerAdListener(this));
      AdUtils.attachBanner(llBannerBottom, adView);
    }
  }

  /**
   * The banner is destroyed before super.onDestroy. Clearing the field makes the ad listener's
   * null checks skip it.
   */
  @Override protected void onDestroy() {
    if (adView != null) {
      adView.destroy();
      adView = null;
    }
    super.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Runs after super.onBackPressed so the close uses the fade animations. The back button,
    // setBackClick and the dialog's OK handler all take this path.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override public void pause() {
    super.pause();
  }

  @Override public void skipPrevious() {
    super.skipPrevious();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On Lollipop and later the layout extends under a transparent status bar. Older versions only
    // call setOrientationFromRotation.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      final View decorView = getWindow().getDecorView();
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    } else {
      MediaUtils.setOrientationFromRotation(this);
    }
    setContentView(R.layout.activity_sleep_time);
    // Binding must come after setContentView, because the generated SleepTimerActivity_ViewBinding
    // looks the views up in the inflated layout.
    ButterKnife.bind(this);
    // showSleepDialog and loadBannerAd use this context, so they depend on this assignment having
    // run.
    context = getActivityContext();
    applyThemeBackground(ivMain, mainScreen);
    // These are the hour and minute that SleepTimerSetClickListener saved last, so the wheel
    // reopens on the previous choice.
    int hour = AppPreferences.getTimerSongHour(this);
    int min = AppPreferences.getTimerSongMinute(this);
    wheelTimePicker.setCurrentTime(hour, min);
    loadBannerAd(getString(R.string.new_banner_bottom));
  }

  /**
   * Request code 0 with the fixed quit intent gives each flag variant the same identity, which is
   * how startSleepTimer finds and cancels the old alarm.
   */
  private PendingIntent getQuitPendingIntent(int flags) {
    return PendingIntent.getService(this, 0, createQuitIntent(), flags);
  }
}
