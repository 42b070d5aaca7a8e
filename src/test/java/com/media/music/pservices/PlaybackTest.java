/*
 * Drives playback end to end through MusicPlayer on the PhoneWithMusic fixture, whose songs in
 * title order are Blue Morning, Evening Tide and Harbor Lights. Each test calls MusicPlayer as a
 * screen would and uses TestPhone.pass to let time run so the service can act. It then reads the
 * result from MusicPlayer, the foreground notification, a widget, the database or the player's
 * shadow. SpeedOfPlayer replaces the MediaPlayer shadow in every test here so that the last speed
 * set can be read back.
 */
package com.media.music.pservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.view.View;

import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.appwidgets.AppWidget_4x2_new;
import com.media.music.testing.TestPhone;
import com.media.music.ui.audiobooks.AudioBookSongsPresenter;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Playing a queue through MusicPlayer, as the screens do. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackTest.SpeedOfPlayer.class)
public class PlaybackTest extends PhoneWithMusic {

    /** Robolectric's MediaPlayer ignores the playback speed; this one keeps it, as the phone's player does. */
    @Implements(MediaPlayer.class)
    public static class SpeedOfPlayer extends ShadowMediaPlayer {
        /**
         * The speed starts at 1, so speed() reads 1 until the service sets another value.
         */
        PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected void setPlaybackParams(PlaybackParams p) {
            params = p;
        }
    }

    private static MediaPlayer player() {
        // Reads the service's private player field by reflection.
        return ReflectionHelpers.getField(service(), "player");
    }

    private static float speed() {
        return ((SpeedOfPlayer) org.robolectric.shadow.api.Shadow.extract(player())).params.getSpeed();
    }

    /** Lets the playing song run out. */
    private static void finishSong() {
        // getQueueIndexAt gets 300 less than getNextPosition, and the 600 ms pass that follows is
        // twice that margin, which lets the song reach its end.
        MusicPlayer.getQueueIndexAt(MusicPlayer.getNextPosition() - 300);
        TestPhone.pass(600);
    }

    @Test
    public void playQueue_playsGoesNextAndBack_notificationAndWidgetShowTheSong() throws Exception {
        assertSame(service(), MusicPlayer.service);
        AppWidgetManager manager = AppWidgetManager.getInstance(TestPhone.app());
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // A widget with the medium layout is created and given a 250 by 110 minimum size, so its
        // title can be checked after each song change.
        int widget = widgets.createWidget(AppWidget_4x2_new.class, R.layout.widget_medium);
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
        manager.updateAppWidgetOptions(widget, size);

        // Index 0 in title order is Blue Morning.
        MusicPlayer.playQueue(songs, 0, true);
        TestPhone.pass(300);
        assertTrue(MusicPlayer.isPlaying());
        assertEquals("Blue Morning", text(notificationView(), R.id.tvTitle));

        MusicPlayer.playNext();
        TestPhone.pass(300);
        assertEquals("Evening Tide", playing());
        assertEquals("Evening Tide", text(notificationView(), R.id.tvTitle));
        assertEquals("Aurora Lane - First Light", text(notificationView(), R.id.tvArtistName));
        assertEquals("Evening Tide", text(widgets.getViewFor(widget), R.id.textView_title));

        MusicPlayer.playPrevious();
        TestPhone.pass(300);
        assertTrue(MusicPlayer.isPlaying());
        assertEquals("Blue Morning", text(notificationView(), R.id.tvTitle));
        assertEquals("Blue Morning", text(widgets.getViewFor(widget), R.id.textView_title));
    }

    @Test
    public void endOfTheLastSong_repeatOffStops_allWraps_oneReplays_skipLeavesTheRepeatedSong() {
        MusicPlayer.playQueue(songs, 2, true);
        // With repeat 0 on the last song, playback stops at its end and Harbor Lights stays the
        // current song.
        MusicPlayer.setRepeatMode(0);
        finishSong();
        assertFalse(MusicPlayer.isPlaying());
        assertEquals("Harbor Lights", playing());

        // Repeat 1 wraps from the last song to Blue Morning and keeps playing.
        MusicPlayer.setRepeatMode(1);
        MusicPlayer.play();
        finishSong();
        assertTrue(MusicPlayer.isPlaying());
        assertEquals("Blue Morning", playing());

        // Repeat 2 replays the same song from the start, so the position is under 1000 ms.
        MusicPlayer.setRepeatMode(2);
        finishSong();
        assertTrue(MusicPlayer.isPlaying());
        assertEquals("Blue Morning", playing());
        assertTrue(MusicPlayer.getLastPosition() < 1000);
        MusicPlayer.playNext();
        assertEquals("Evening Tide", playing());
    }

    @Test
    public void shuffle_putsThePlayingSongFirst_offRestoresTheOrder_shuffleAllPlaysEverySongShuffled() {
        MusicPlayer.playQueue(songs, 1, true);
        // Turning shuffle on moves the playing Evening Tide to position 0, while the original
        // queue keeps title order.
        MusicPlayer.setShuffleMode(1);
        assertEquals(0, MusicPlayer.getQueuePosition());
        assertEquals("Evening Tide", playing());
        assertEquals(3, MusicPlayer.getPlayingQueue().size());
        assertTrue(MusicPlayer.getPlayingQueue().containsAll(songs));
        assertEquals(titles(songs), titles(MusicPlayer.getOriginalQueue()));

        // Turning shuffle off restores title order and puts Evening Tide back at index 1 without
        // stopping playback.
        MusicPlayer.setShuffleMode(0);
        assertEquals(titles(songs), titles(MusicPlayer.getPlayingQueue()));
        assertEquals(1, MusicPlayer.getQueuePosition());
        assertTrue(MusicPlayer.isPlaying());

        // playShuffled sets shuffle mode 1 itself and starts with the first song of the shuffled
        // queue.
        MusicPlayer.playShuffled(songs, true);
        assertEquals(1, MusicPlayer.getShuffleMode());
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(MusicPlayer.getCurrentSong(), MusicPlayer.getPlayingQueue().get(0));
        assertTrue(MusicPlayer.getPlayingQueue().containsAll(songs));
    }

    @Test
    public void playNext_addToQueue_move_remove_keepTheQueueAndThePlayingSong() {
        Song a = songs.get(0), b = songs.get(1);
        MusicPlayer.playQueue(songs, 1, true);
        // Blue Morning is already queued, and enqueueing it leaves one copy, now right after the
        // playing Evening Tide.
        MusicPlayer.enqueueSong(a);
        assertEquals(Arrays.asList("Evening Tide", "Blue Morning", "Harbor Lights"), titles(MusicPlayer.getPlayingQueue()));
        // b is the playing song, so adding it next is refused.
        assertFalse(MusicPlayer.addSongNext(b));
        MusicPlayer.addSongNext(a);
        assertEquals(Arrays.asList("Evening Tide", "Harbor Lights", "Blue Morning"), titles(MusicPlayer.getPlayingQueue()));
        // Drags in the playing queue: the playing song itself, then songs across it both ways.
        int[][] moves = {{0, 2}, {0, 2}, {2, 0}, {0, 2}};
        // With ET, HL and BM for the titles, the moves run from [ET, HL, BM]: 0 to 2 gives [HL,
        // BM, ET], 0 to 2 gives [BM, ET, HL], 2 to 0 gives [HL, BM, ET], and 0 to 2 gives [BM, ET,
        // HL]; Evening Tide keeps playing each time.
        for (int[] move : moves) {
            MusicPlayer.moveQueueItem(move[0], move[1]);
            assertEquals("Evening Tide", playing());
        }
        assertEquals(Arrays.asList("Blue Morning", "Evening Tide", "Harbor Lights"), titles(MusicPlayer.getPlayingQueue()));
        // The playing song is deleted: the one after it plays.
        MusicPlayer.playSongNow(b);
        // Harbor Lights moves into the removed song's index 1 and starts playing.
        assertEquals(Arrays.asList("Blue Morning", "Harbor Lights"), titles(MusicPlayer.getPlayingQueue()));
        assertEquals("Harbor Lights", playing());
        assertTrue(MusicPlayer.isPlaying());
        // A song before it is removed with the row's remove button.
        MusicPlayer.playSongNow(a);
        // Removing Blue Morning at index 0 shifts Harbor Lights to index 0, and it stays the
        // playing song.
        assertEquals(Arrays.asList("Harbor Lights"), titles(MusicPlayer.getPlayingQueue()));
        assertEquals("Harbor Lights", playing());
        TestPhone.pass(300);
        assertEquals("Harbor Lights", text(notificationView(), R.id.tvTitle));
    }

    @Test
    public void audiobook_resumesWhereLeft_tenSecondButtonsAndSpeedApplyToItOnly() throws Exception {
        // Evening Tide, track 1, gets a stored audiobook entry that resumes at 15000 ms.
        DatabaseManager.getInstance().getHelper().saveAudioBook(new AudioBook(tracks.get(1).id, 15000, 1));
        List<Song> queue = new ArrayList<>(AudioBookSongsPresenter.queryAudioBookSongs(TestPhone.app()));
        // Harbor Lights is appended as a plain song, so the test can show the audiobook speed does
        // not carry over to it.
        queue.add(songs.get(2));
        MusicPlayer.playQueue(queue, 0, true);
        TestPhone.pass(300);
        assertEquals("Evening Tide", playing());
        // 15300 is the 15000 ms resume point plus the 300 ms played during the pass, within 200
        // ms.
        assertTrue(Math.abs(MusicPlayer.getLastPosition() - 15300) < 200);

        View notification = notificationView();
        notification.findViewById(R.id.ivForward).performClick();
        TestPhone.pass(100);
        // 15300 plus the 10000 ms jump plus 100 ms of play gives 25400.
        assertTrue(Math.abs(MusicPlayer.getLastPosition() - 25400) < 200);
        notification.findViewById(R.id.ivRewind).performClick();
        TestPhone.pass(100);
        // 25400 minus 10000 plus another 100 ms gives 15500.
        assertTrue(Math.abs(MusicPlayer.getLastPosition() - 15500) < 200);

        // The speed dialog's OK
        AppPreferences.setAudiobooksSpeed(TestPhone.app(), 1.5f);
        PlaybackParams params = MusicPlayer.getPlaybackParams();
        params.setSpeed(1.5f);
        MusicPlayer.setPlaybackParams(params);
        assertEquals(1.5f, speed(), 0f);
        TestPhone.pass(300);
        // After 300 ms more, the stored seek position has moved past 15500, so the position is
        // saved during play.
        long saved = DatabaseManager.getInstance().getHelper().getAudioBookList(tracks.get(1).id).getSeekPos();
        assertTrue(saved > 15500);

        MusicPlayer.playNext();
        assertEquals("Harbor Lights", playing());
        assertEquals(1f, speed(), 0f);
        MusicPlayer.playPrevious();
        TestPhone.pass(100);
        // Back on the audiobook, speed 1.5 returns and playback resumes within 300 ms of the saved
        // position.
        assertEquals(1.5f, speed(), 0f);
        assertTrue(MusicPlayer.getLastPosition() + " " + saved, Math.abs(MusicPlayer.getLastPosition() - saved) < 300);
    }

    @Test
    public void fade_raisesTheVolumeAtTheStartAndLowersItBeforeTheEnd() {
        AppPreferences.setFadeVolumeOn(TestPhone.app(), true);
        MusicPlayer.playQueue(songs, 0, true);
        ShadowMediaPlayer player = shadowOf(player());
        // With fading on, the volume starts at 0 and reaches 1 by 1200 ms.
        assertEquals(0f, player.getLeftVolume(), 0f);
        TestPhone.pass(1200);
        assertEquals(1f, player.getLeftVolume(), 0f);
        // This is the same jump as in finishSong but with a 4000 ms margin, so after 2000 ms the
        // song is near its end and the fade has brought the volume under 0.7.
        MusicPlayer.getQueueIndexAt(MusicPlayer.getNextPosition() - 4000);
        TestPhone.pass(2000);
        assertTrue(player.getLeftVolume() < 0.7f);
    }
}
