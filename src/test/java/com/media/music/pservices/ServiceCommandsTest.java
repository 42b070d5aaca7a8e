/*
 * Drives MusicService through the routes that bypass the player screen, then checks the result
 * through MusicPlayer, the service's shadow and Android system shadows. The tests use the songs,
 * tracks, token and serviceController fields inherited from PhoneWithMusic; the assertions show
 * the library order is Blue Morning, Evening Tide, Harbor Lights. Commands arrive as notification
 * clicks, media session callbacks, key broadcasts, audio focus changes, sensor events, alarms or
 * taps on setting screens. TestPhone.pass then lets queued work run before each assertion, and
 * services built by hand are destroyed in finally blocks.
 */
package com.media.music.pservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.query.HistoryQueueLoader;
import com.media.music.testing.TestPhone;
import com.media.music.ui.SettingActivity;
import com.media.music.ui.SleepTimerActivity;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

/** What reaches MusicService from outside the player screen: notification, media buttons, the system, settings. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCommandsTest extends PhoneWithMusic {

    /**
     * Prepended to a command word to build the service action used in the restore test, here
     * PREFIX + "togglepause".
     */
    private static final String PREFIX = "com.ultimate.music.mp3.musicplayer.";

    /**
     * Clicks the view with this id inside root, then lets 300 ms pass through TestPhone.pass so
     * the service command and the notification refresh have run before the caller reads any state.
     */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        TestPhone.pass(300);
    }

    /** The callback the system calls on the service's media session (lock screen, Bluetooth, car). */
    private static android.media.session.MediaSession.Callback sessionCallback() {
        // Reflection walks from the service's private mediaSession field to the framework
        // MediaSession and then to the callback held by its handler. This is the object the
        // platform itself invokes, so tests call it directly rather than going through a
        // controller. If any of these field names change, the lookups fail.
        MediaSessionCompat compat = ReflectionHelpers.getField(service(), "mediaSession");
        Object handler = ReflectionHelpers.getField(compat.getMediaSession(), "mCallback");
        return ReflectionHelpers.getField(handler, "mCallback");
    }

    /**
     * Builds the intent a media button press delivers: ACTION_MEDIA_BUTTON carrying a key-down
     * event only, with no key-up. The same intent is used both as a broadcast and as the argument
     * to onMediaButtonEvent.
     */
    private static Intent key(int keyCode) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void notificationButtons_skipPauseGoBackAndQuit() throws Exception {
        // Starting at index 0 puts Blue Morning on, so next must land on Evening Tide and previous
        // must bring back Blue Morning.
        MusicPlayer.playQueue(songs, 0, true);
        TestPhone.pass(300);
        // notificationView() is fetched again before each tap so the click goes to the layout
        // posted most recently.
        tap(notificationView(), R.id.ivNext);
        assertEquals("Evening Tide", playing());
        tap(notificationView(), R.id.ivPlayPause);
        assertFalse(MusicPlayer.isPlaying());
        ImageView playPause = notificationView().findViewById(R.id.ivPlayPause);
        // After a pause the button must show the play picture; the drawable's shadow reports which
        // resource id it was created from.
        assertEquals(R.drawable.ic_play_m, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        tap(notificationView(), R.id.ivPlayPause);
        assertTrue(MusicPlayer.isPlaying());
        tap(notificationView(), R.id.ivPrevious);
        assertEquals("Blue Morning", playing());
        // Close must stop playback, make the service stop itself and remove the notification
        // posted with id 1.
        tap(notificationView(), R.id.ivClose);
        assertFalse(MusicPlayer.isPlaying());
        assertTrue(shadowOf(service()).isStoppedBySelf());
        assertNull(shadowOf((NotificationManager) TestPhone.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
    }

    @Test
    public void mediaSessionAndButtons_playAllWhenNothingQueued_skipPauseAndPlayPauseKeys() throws Exception {
        // No queue has been set yet, so onPlay has to build one. The test expects the whole
        // library in library order, with playback running.
        android.media.session.MediaSession.Callback session = sessionCallback();
        session.onPlay();
        TestPhone.pass(300);
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(titles(songs), titles(MusicPlayer.getPlayingQueue()));

        // This next key arrives as an ordered broadcast, like a headset press, rather than through
        // the session, so the receiver path is checked as well.
        TestPhone.app().sendOrderedBroadcast(key(KeyEvent.KEYCODE_MEDIA_NEXT), null);
        TestPhone.pass(300);
        assertEquals("Evening Tide", playing());
        session.onSkipToPrevious();
        assertEquals("Blue Morning", playing());
        // Seeks to 20 s; after 100 ms the reported position must be at least 20000 ms.
        session.onSeekTo(20000);
        TestPhone.pass(100);
        assertTrue(MusicPlayer.getLastPosition() >= 20000);
        // PLAY and PAUSE set a state, while HEADSETHOOK toggles, so after the pause it must start
        // playback again.
        session.onMediaButtonEvent(key(KeyEvent.KEYCODE_MEDIA_PLAY));
        TestPhone.pass(300);
        assertTrue(MusicPlayer.isPlaying());
        session.onMediaButtonEvent(key(KeyEvent.KEYCODE_MEDIA_PAUSE));
        TestPhone.pass(300);
        assertFalse(MusicPlayer.isPlaying());
        session.onMediaButtonEvent(key(KeyEvent.KEYCODE_HEADSETHOOK));
        TestPhone.pass(300);
        assertTrue(MusicPlayer.isPlaying());
        // onStop must both stop playback and make the service stop itself.
        session.onStop();
        assertFalse(MusicPlayer.isPlaying());
        assertTrue(shadowOf(service()).isStoppedBySelf());
    }

    @Test
    public void audioFocus_duckLowersTheVolume_callPausesAndResumesOnlyWithAutoPlay_lossPausesForGood() throws Exception {
        // Playing requests audio focus. The AudioManager shadow keeps the last request, and its
        // listener is what the system would call on focus changes.
        MusicPlayer.playQueue(songs, 0, true);
        AudioManager audio = (AudioManager) TestPhone.app().getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // The service's private player field holds the MediaPlayer; its shadow reports the volume
        // set on it.
        ShadowMediaPlayer player = shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(service(), "player"));
        // Ducking must drop the left volume to 0.2, within 0.001, and regaining focus must restore
        // it to exactly 1.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        TestPhone.pass(100);
        assertEquals(0.2f, player.getLeftVolume(), 0.001f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        TestPhone.pass(100);
        assertEquals(1f, player.getLeftVolume(), 0f);

        // A transient loss pauses playback. With the auto-play-after-call setting still off,
        // regaining focus must leave it paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        TestPhone.pass(100);
        assertFalse(MusicPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        TestPhone.pass(100);
        assertFalse(MusicPlayer.isPlaying());

        // The user turns on "auto play after call" in the settings screen.
        SettingActivity settings = TestPhone.launch(SettingActivity.class, new Intent(TestPhone.app(), SettingActivity.class)).get();
        TestPhone.pass(300);
        // This tap turns the setting on. Playback is restarted before the next loss so that there
        // is something to resume.
        settings.findViewById(R.id.llCallEndPlay).performClick();
        TestPhone.pass(300);
        MusicPlayer.play();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        TestPhone.pass(100);
        assertFalse(MusicPlayer.isPlaying());
        // With the setting on, regaining focus after a transient loss must resume playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        TestPhone.pass(100);
        assertTrue(MusicPlayer.isPlaying());

        // A permanent loss pauses playback, and a later gain must not resume it even with the
        // setting on.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        TestPhone.pass(100);
        assertFalse(MusicPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        TestPhone.pass(100);
        assertFalse(MusicPlayer.isPlaying());
    }

    @Test
    public void settings_pauseOnHeadsetUnplug_andShakeForTheNextSong() throws Exception {
        MusicPlayer.playQueue(songs, 0, true);
        // Before the setting is touched, the becoming-noisy broadcast sent when headphones come
        // out must leave playback running.
        TestPhone.app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestPhone.pass(100);
        assertTrue(MusicPlayer.isPlaying());

        SettingActivity settings = TestPhone.launch(SettingActivity.class, new Intent(TestPhone.app(), SettingActivity.class)).get();
        TestPhone.pass(300);
        // After the pause-on-detach row is tapped, the same broadcast must pause playback.
        settings.findViewById(R.id.llPauseOnDetach).performClick();
        TestPhone.pass(300);
        TestPhone.app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestPhone.pass(100);
        assertFalse(MusicPlayer.isPlaying());

        // The settings page's shake switch
        SensorManager sensors = (SensorManager) TestPhone.app().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the SensorManager shadow before shake is turned on, so that
        // a listener can be registered on it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Both the stored preference and the running service's switch are turned on, and playback
        // is restarted after the earlier pause.
        AppPreferences.setShakeHandOn(TestPhone.app(), true);
        MusicPlayer.setShakeToChangeSong(true);
        MusicPlayer.play();
        // Two readings of 30, 5 and 9.8 on x, y and z, each stamped with the current elapsed time,
        // are sent back to back. The test expects them to move from Blue Morning to Evening Tide
        // exactly once.
        for (int i = 0; i < 2; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[]{30f, 5f, 9.8f}).build());
        }
        assertEquals("Evening Tide", playing());
    }

    @Test
    public void sleepTimer_setsTheAlarmThatQuitsTheService() throws Exception {
        MusicPlayer.playQueue(songs, 0, true);
        SleepTimerActivity timer = TestPhone.launch(SleepTimerActivity.class, new Intent(TestPhone.app(), SleepTimerActivity.class)).get();
        TestPhone.pass(300);
        ((wheelpicker.widgets.WheelTimePicker) timer.findViewById(R.id.timeWheel)).setCurrentTime(0, 20);
        // Tapping set with 0 hours and 20 minutes on the wheel, then confirming OK in the latest
        // dialog, must schedule the quit alarm.
        timer.findViewById(R.id.tvSetTime).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ok).performClick();
        TestPhone.pass(100);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) timer.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The expected trigger is now plus 20 × 60000 = 1,200,000 ms on the elapsed-realtime
        // clock, within 1000 ms; the chosen minutes must also be stored.
        assertEquals(SystemClock.elapsedRealtime() + 20 * 60000, alarm.getTriggerAtMs(), 1000);
        assertEquals(20, AppPreferences.getTimerSongMinute(TestPhone.app()));
        assertTrue(MusicPlayer.isPlaying());
        // Firing the alarm by hand must stop playback and make the service stop itself.
        alarms.fireAlarm(alarm);
        TestPhone.pass(300);
        assertFalse(MusicPlayer.isPlaying());
        assertTrue(shadowOf(service()).isStoppedBySelf());
    }

    @Test
    public void queue_isRestoredWhenTheServiceComesBack_byTheAppOrByAWidgetTap() throws Exception {
        // Starts on index 1 (Evening Tide) with shuffle mode 1, repeat mode 2 and position 12000
        // ms, then pauses, so every piece of saved state differs from a fresh start.
        MusicPlayer.playQueue(songs, 1, true);
        MusicPlayer.setShuffleMode(1);
        MusicPlayer.setRepeatMode(2);
        MusicPlayer.getQueueIndexAt(12000);
        MusicPlayer.pause();
        TestPhone.pass(300);
        // The shuffled order is captured before the service goes away, so it can be compared after
        // the restore.
        java.util.List<String> shuffled = titles(MusicPlayer.getPlayingQueue());
        // Unbinding and destroying the controller ends the service; by this point the current song
        // must already be saved in AppPreferences.
        MusicPlayer.unbindFromService(token);
        serviceController.destroy();
        assertEquals("Evening Tide", AppPreferences.getCurrentSong(TestPhone.app()).title);

        // The app is opened again.
        TestPhone.installMusicService();
        // A fresh service is installed and bound. Restoring the queues runs asynchronously, so the
        // test waits up to 5000 ms for the service's queuesRestored flag before reading anything.
        token = MusicPlayer.bindToService(TestPhone.app(), null);
        assertTrue(TestPhone.waitUntil(() -> service().queuesRestored, 5000));
        assertEquals(shuffled, titles(MusicPlayer.getPlayingQueue()));
        assertEquals("Evening Tide", playing());
        assertFalse(MusicPlayer.isPlaying());
        // The restore must bring back a paused player within 100 ms of 12000, with the same
        // shuffle and repeat modes.
        assertTrue(Math.abs(MusicPlayer.getLastPosition() - 12000) < 100);
        assertEquals(1, MusicPlayer.getShuffleMode());
        assertEquals(2, MusicPlayer.getRepeatMode());
        // Turning shuffle off must bring back library order with Evening Tide still at queue
        // position 1. This is the order the started service below is expected to play from.
        MusicPlayer.setShuffleMode(0);
        assertEquals(titles(songs), titles(MusicPlayer.getPlayingQueue()));
        assertEquals(1, MusicPlayer.getQueuePosition());
        MusicPlayer.unbindFromService(token);
        TestPhone.close();

        // The service is started by a tap on the play button of a widget or the notification.
        ServiceController<MusicService> started = Robolectric.buildService(MusicService.class,
                new Intent(TestPhone.app(), MusicService.class).setAction(PREFIX + "togglepause")).create().startCommand(0, 1);
        // This service is built straight from a start intent with the togglepause action and is
        // never bound. It must restore the saved queue by itself and be playing within 5000 ms.
        // The finally block destroys it even when an assertion fails.
        try {
            assertTrue(TestPhone.waitUntil(() -> started.get().isPlaying(), 5000));
            assertEquals("Evening Tide", started.get().getCurrentSong().title);
            assertEquals(titles(songs), titles(started.get().getPlayingQueue()));
        } finally {
            started.destroy();
        }
    }

    @Test
    public void plays_fillMostAndRecentlyPlayed_andPlayedPositionsAreResumedUntilTheSongEnds() throws Exception {
        // Saving played songs is turned on before any play, so every play below is recorded.
        AppPreferences.setSavePlayedSong(TestPhone.app(), true);
        // Taps on songs of the list: Blue Morning twice, then the two others.
        MusicPlayer.playQueue(songs, 0, true);
        // Blue Morning is moved to 20 s and then left for Evening Tide after 100 ms; starting it
        // again must resume at 20 s or later.
        MusicPlayer.getQueueIndexAt(20000);
        TestPhone.pass(100);
        MusicPlayer.playQueue(songs, 1, true);
        MusicPlayer.playQueue(songs, 0, true);
        TestPhone.pass(100);
        assertTrue(MusicPlayer.getLastPosition() >= 20000);
        // After four plays, the queue list must put Blue Morning (played twice) first, then Harbor
        // Lights, then Evening Tide. The history must hold all three songs, in any order.
        MusicPlayer.playQueue(songs, 2, true);
        assertEquals(Arrays.asList("Blue Morning", "Harbor Lights", "Evening Tide"),
                titles(HistoryQueueLoader.getQueueSongs(TestPhone.app())));
        assertEquals(new HashSet<>(titles(songs)), new HashSet<>(titles(HistoryQueueLoader.getHistorySongs(TestPhone.app()))));

        // A song played to its end starts from the beginning next time.
        MusicPlayer.playQueue(songs, 0, true);
        // Seeking to 300 ms before the value getNextPosition returns and waiting 600 ms lets the
        // song finish, so the queue moves on to Evening Tide. Going back must then start Blue
        // Morning below 1000 ms instead of at the saved 20 s.
        MusicPlayer.getQueueIndexAt(MusicPlayer.getNextPosition() - 300);
        TestPhone.pass(600);
        assertEquals("Evening Tide", playing());
        MusicPlayer.playPrevious();
        TestPhone.pass(100);
        assertTrue(MusicPlayer.getLastPosition() < 1000);

        // A song gone from the phone leaves the most played list and its play count.
        TestPhone.app().getContentResolver().delete(tracks.get(1).uri(), null, null);
        // Deleting tracks.get(1)'s row from the media provider must remove Evening Tide from this
        // list.
        assertEquals(Arrays.asList("Blue Morning", "Harbor Lights"), titles(HistoryQueueLoader.getQueueSongs(TestPhone.app())));
        // Asking for up to 99 ids, more than exist, makes the count equal the number of songs
        // still recorded. The cursor is closed by try-with-resources.
        try (android.database.Cursor counts = PlayHistoryStore.getInstance(TestPhone.app()).queryRecentIds(99)) {
            assertEquals(2, counts.getCount());
        }
    }
}
