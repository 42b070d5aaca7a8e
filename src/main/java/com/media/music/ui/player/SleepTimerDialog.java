/*
 * Sleep-timer dialog. A switch shows a 0–120 minute seek bar, and an AlarmManager alarm later
 * sends MusicService its quit action through a PendingIntent. The end time is stored by the host
 * through TimerCallback, and remainingMillis compares it with elapsedRealtime. onStart uses the
 * remaining time to set the bar, show the time and post the countdown runnable on the handler;
 * stopTicking removes that runnable on onStop or when the switch is turned off. setAlarmEnabled
 * first cancels any matching alarm and schedules a new one only when asked.
 */
package com.media.music.ui.player;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.music.pservices.MusicService;
import com.media.music.ui.theme.ThemeBitmapUtils;
import com.media.music.ui.theme.ThemeManager;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.Locale;

/**
 * Retained across configuration changes, so the handler, the countdown state and the callback
 * survive a rotation.
 */
public class SleepTimerDialog extends android.support.v4.app.DialogFragment {

    /**
     * Bound to the looper of the thread that creates the fragment, which runs tickRunnable.
     */
    Handler handler = new Handler();
    /**
     * Remaining milliseconds handed to startTicking; stopTicking resets it to 0.
     */
    long targetTime = 0;
    /**
     * Guards stopTicking so that callbacks are removed and state is reset only after startTicking
     * has run.
     */
    boolean ticking = false;
    SeekBar timerSeekBar;
    private TextView timerText;
    private Runnable tickRunnable = new CountdownTask(this);
    TimerCallback callback;

    public SleepTimerDialog() {
        setRetainInstance(true);
    }

    private Intent buildQuitIntent() {
        // The same intent backs both the lookup and the scheduling PendingIntent, so the NO_CREATE
        // lookup matches the alarm set earlier.
        return new Intent(getActivity(), MusicService.class).setAction("com.ultimate.music.mp3.musicplayer.quitservice");
    }

    final void stopTicking() {
        if (ticking) {
            handler.removeCallbacks(tickRunnable);
            ticking = false;
            targetTime = 0;
        }
    }


    private void updateDisplay() {
        final long remain = remainingMillis();
        // The cast applies before the division. Example: 754000 ms gives 12 on a bar whose unit is
        // minutes.
        timerSeekBar.setProgress((int) remain / 60000);
        showDuration(formatTime(remain));
        // The countdown restarts only if time is left; an expired or absent timer shows 00:00 and
        // stays idle.
        if (remain > 0) {
            startTicking(remain);
        }
    }

    long computeAlarmTime(int minutes) {
        // Example: 30 minutes gives now + 1,800,000 ms on the elapsedRealtime clock, the same
        // clock the alarm uses.
        return SystemClock.elapsedRealtime() + 1000 * 60 * minutes;
    }

    private PendingIntent buildAlarmPendingIntent(int flag) {
        return PendingIntent.getService(getActivity(), 0, buildQuitIntent(), flag);
    }

    final void setAlarmEnabled(boolean enable) {
        // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null when none
        // matches, so this step never creates one.
        PendingIntent pending = buildAlarmPendingIntent(PendingIntent.FLAG_NO_CREATE);

        // Cancel an alarm that is already scheduled
        if (pending != null) {
            AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            am.cancel(pending);
            // The PendingIntent is cancelled as well as the alarm, so a later NO_CREATE lookup
            // returns null.
            pending.cancel();
        }

        if (enable) {
            // CANCEL_CURRENT replaces any matching PendingIntent. The bar's progress counts as
            // minutes, so progress 45 fires at now + 2,700,000 ms and wakes the device if it is
            // asleep.
            PendingIntent intent = buildAlarmPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT);
            long time = SystemClock.elapsedRealtime() + 1000 * 60 * timerSeekBar.getProgress();
            AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, intent);
        }
    }

    private long remainingMillis() {
        // The host's end time is compared with elapsedRealtime. Zero or a negative value means no
        // timer, and an end time already passed clamps to 0.
        long time = callback == null ? 0 : callback.getEndTime();
        if (time <= 0)
            return 0;
        long remain = time - SystemClock.elapsedRealtime();
        return remain <= 0 ? 0 : remain;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            // Clearing the dismiss message means the retained fragment's dialog sends no dismiss
            // when its view is destroyed for a rotation, so the fragment is not removed.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        updateDisplay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown while the dialog is not visible; onStart rebuilds it from the
        // callback's end time.
        stopTicking();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_stop_timer, null);

        applyBackground(layout);

        timerSeekBar = layout.findViewById(R.id.sb_timer);
        timerSeekBar.getThumb().setColorFilter(ContextCompat.getColor(getActivity(), R.color.green_common), PorterDuff.Mode.SRC_IN);
        // The seek bar range is 0 to 120, read as minutes.
        timerSeekBar.setMax(120);
        timerText = layout.findViewById(R.id.tv_timer);

        RelativeLayout rlTimer = layout.findViewById(R.id.rl_timer);
        SwitchCompat swDuration = layout.findViewById(R.id.sw_duration);

        // Older platforms need the switch pushed further down
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) swDuration.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + 150, layoutParams.rightMargin, layoutParams.bottomMargin);
            swDuration.requestLayout();
        }
        swDuration.getThumbDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
        swDuration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each toggle resets the label. Turning the switch on shows the timer row at 0;
            // turning it off clears the host's end time, cancels the alarm, hides the row and
            // stops the countdown.
            showDuration(getString(R.string.default_position));
            if (isChecked) {
                rlTimer.setVisibility(View.VISIBLE);
                timerSeekBar.setProgress(0);
            } else {
                if (callback != null)
                    callback.setEndTime(0);
                setAlarmEnabled(false);
                rlTimer.setVisibility(View.GONE);
                stopTicking();
            }

        });

        timerSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
        builder.customView(layout, false);
        return builder.build();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    void showDuration(String time) {
        if (timerText != null) {
            timerText.setText(Html.fromHtml(getString(R.string.duration_enable) + " <b>" + time + "</b> " + getString(R.string.minute)));
            timerText.setSelected(true);
        }
    }

    void startTicking(long millis) {
        // Stores the remaining time, marks the countdown active, and posts the runnable to run as
        // soon as the handler's queue reaches it.
        this.targetTime = millis;
        ticking = true;
        handler.post(tickRunnable);
    }

    public void setCallback(TimerCallback callback) {
        this.callback = callback;
    }

    protected void applyBackground(View view) {
        if (view != null) {
            view.setBackground(ThemeBitmapUtils.getThemeDrawable(ThemeManager.getInstance().getSelectedTheme(), getContext()));
        }
    }

    String formatTime(long time) {
        // Example: 754000 ms gives min 12 and sec 34, so "12:34". Minutes are not capped at 59, so
        // 7,200,000 ms shows "120:00".
        long min = time / (1000 * 60);
        long sec = (time / 1000) % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
    }

    /**
     * Lets the host own the timer's end time on the elapsedRealtime clock; setEndTime(0) clears
     * it.
     */
    public interface TimerCallback {
        long getEndTime();

        void setEndTime(long time);
    }
}
