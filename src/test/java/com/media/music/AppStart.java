/*
 * Drives MainActivity under Robolectric on a fixed 360x640dp xhdpi screen with native graphics,
 * checking each behaviour through clicks on real views. Every test begins with start(), inherited
 * from PhoneTest, which returns the running MainActivity; the inherited songs field supplies the
 * expected titles, ids and files. Time is advanced with TestPhone.pass and TestPhone.frames so
 * posted work, animations and page changes finish before anything is asserted. Robolectric only
 * records the intents an activity starts, so each screen a click opens is read from the shadow and
 * launched with TestPhone.launch. The helpers at the bottom read rows only from views that are
 * currently laid out.
 */
package com.media.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.media.music.testing.TestPhone.rowWithText;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;
import com.media.music.ui.PhoneTest;
import com.media.music.ui.ScanActivity;
import com.media.music.ui.SettingActivity;
import com.media.music.ui.SleepTimerActivity;
import com.media.music.ui.Equalizer.EqualizerActivity;
import com.media.music.ui.album.list.AlbumFragment;
import com.media.music.ui.artist.list.ArtistFragment;
import com.media.music.ui.audiobooks.AudioBooksListActivity;
import com.media.music.ui.folder.list.FolderFragment;
import com.media.music.ui.genres.list.GenresActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.playlist.list.PlaylistFragment;
import com.media.music.ui.songs.SongsFragment;
import com.media.music.ui.theme.ChangeThemeActivity;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app as a user starts it: songs on the phone, storage access granted, the launcher starts
 * MainActivity, the splash passes, and the main screen is drawn to target/start/main-screen.png.
 * Then what the app sets out to do, each through its own code: the tabs hold the songs, a tap on a
 * song plays it, and the drawer opens each screen it names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends PhoneTest {

    @Test
    public void start_showsTheMainScreenWithTheSongs() throws Exception {
        MainActivity activity = start();
        File png = TestPhone.screenshot(activity, new File("target/start/main-screen.png"));
        System.out.println("Main screen: " + png.getAbsolutePath());
        // Shows that the application class the test runs under is the app's own, so whatever
        // BaseApplication sets up at launch has happened.
        assertTrue(activity.getApplication() instanceof BaseApplication);
        // Splash and loading indicator both GONE prove start() returned only after the splash had
        // passed and the first load had finished.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_splash).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_loading).getVisibility());
        // The first song row must be songs.get(0), so the list's order matches the order of the
        // songs field.
        assertEquals(songs.get(0).title, titleAt(songsList(activity), 0));
        assertTrue(png.length() > 0);
    }

    @Test
    public void tabs_followTheTabShowedOrderAndHoldTheSongs() throws Exception {
        // Set before start() so the tab strip is built from it; the expected titles below pick
        // titles[] in this same order, 1, 3, 2, 0, 4.
        AppPreferences.setTabShowed(TestPhone.app(), new Integer[]{1, 3, 2, 0, 4});
        MainActivity activity = start();
        String[] titles = activity.getResources().getStringArray(R.array.titles);
        LinearLayout strip = activity.findViewById(R.id.llBottom);
        String[] expected = {titles[1], titles[3], titles[2], titles[0], titles[4]};
        Class<?>[] fragments = {SongsFragment.class, AlbumFragment.class, ArtistFragment.class,
                PlaylistFragment.class, FolderFragment.class};
        ViewPager pager = activity.findViewById(R.id.pager_main);
        for (int i = 0; i < 5; i++) {
            // Each strip child is a RelativeLayout whose first child is a LinearLayout whose
            // second child is the title; any change to the tab item layout breaks this chain with
            // a ClassCastException or a null.
            TextView title = (TextView) ((LinearLayout) ((RelativeLayout) strip.getChildAt(i)).getChildAt(0)).getChildAt(1);
            assertEquals(expected[i], title.getText().toString());
            strip.getChildAt(i).performClick();
            // Gives the pager time to settle on the tapped page before getCurrentItem is read.
            TestPhone.pass(500);
            assertEquals(i, pager.getCurrentItem());
            // The pager position equals the strip position, so the fragment at position i must be
            // fragments[i]; only its class is checked.
            assertTrue(fragments[i].isInstance(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i)));
        }
        // Every tab has been visited by now, so each list is filled; rowsWithText returns how many
        // of the titles have a row, so 3 means all three are shown.
        assertEquals(3, rowsWithText(activity, R.id.rv_songs, "Blue Morning", "Evening Tide", "Harbor Lights"));
        assertEquals(2, rowsWithText(activity, R.id.rv_albums, "First Light", "Open Water"));
        assertEquals(2, rowsWithText(activity, R.id.rv_artists, "Aurora Lane", "Coral Bay"));
        // Folders: the storage volume, then its Music folder, then the songs in it.
        RecyclerView folders = activity.findViewById(R.id.rv_audio);
        // Each tap goes one folder level down, and pass(500) lets the list reload before the next
        // row is searched for; rowWithText gives null when the row is absent, so a missing level
        // fails here with a NullPointerException.
        rowWithText(folders, TestSongs.musicDir().getParentFile().getName()).performClick();
        TestPhone.pass(500);
        rowWithText(folders, "Music").performClick();
        TestPhone.pass(500);
        assertEquals(3, rowsWithText(activity, R.id.rv_audio, "Blue Morning", "Evening Tide", "Harbor Lights"));
    }

    @Test
    public void tapOnASong_playsItAndTheMiniPlayerShowsIt() throws Exception {
        MainActivity activity = start();
        RecyclerView list = songsList(activity);
        // songs.get(1) is this song, as the id and path checks below rely on.
        View row = rowWithText(list, "Evening Tide");
        assertNotNull(row);
        row.performClick();
        // Playback starts through the music service, not within the click, so this polls for up to
        // 5000 ms and fails the test on timeout.
        assertTrue(TestPhone.waitUntil(MusicPlayer::isPlaying, 5000));
        // Checks both the service's current song (by cursorId) and MusicPlayer's (by file path),
        // so the tapped row must reach both layers as the same song.
        assertEquals(songs.get(1).id, TestPhone.musicService().getCurrentSong().cursorId);
        assertEquals(songs.get(1).file.getAbsolutePath(), MusicPlayer.getCurrentSong().data);
        TestPhone.pass(500);
        TextView miniTitle = activity.findViewById(R.id.tv_playing_song_title);
        assertEquals("Evening Tide", miniTitle.getText().toString());
        assertTrue(miniTitle.isShown());
        // The mini player sits between the list and the tabs, which both stay in view.
        View miniPlayer = activity.findViewById(R.id.fr_player_controls);
        // A height above zero but below the pager's means the mini player is laid out without
        // covering the list.
        assertTrue(miniPlayer.getHeight() > 0 && miniPlayer.getHeight() < activity.findViewById(R.id.pager_main).getHeight());
        assertTrue(activity.findViewById(R.id.llBottom).isShown());
        assertEquals("Aurora Lane", ((TextView) activity.findViewById(R.id.tv_playing_song_author)).getText().toString());
        // The now-playing screen, opened from the mini player and closed, leaves the mini player pausing and playing.
        activity.findViewById(R.id.rl_home_player_container).performClick();
        // The mini player opens PlayerActivity for a result, so the intent comes from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        ActivityController<PlayerActivity> player = TestPhone.launch(PlayerActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent);
        TestPhone.pass(1000);
        player.get().finish();
        // Drives the player screen through the rest of its lifecycle so its teardown runs before
        // the mini player is used again.
        player.pause().stop().destroy();
        activity.findViewById(R.id.iv_playing_play).performClick();
        TestPhone.pass(100);            // ButterKnife's click listeners take one tap per main-loop turn
        assertFalse(TestPhone.musicService().isPlaying());
        activity.findViewById(R.id.iv_playing_play).performClick();
        // Checked straight after the click, with no waiting, so resuming must take effect within
        // the tap itself.
        assertTrue(TestPhone.musicService().isPlaying());
    }

    @Test
    public void drawer_opensEachScreenItNames() throws Exception {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // items[i] and screens[i] are paired by index, so both arrays must keep the same order.
        int[] items = {R.id.llCommon, R.id.llGenre, R.id.llTheme, R.id.llEqualizer, R.id.llSleepTimer,
                R.id.llScan, R.id.llSettings};
        Class<?>[] screens = {AudioBooksListActivity.class, GenresActivity.class, ChangeThemeActivity.class,
                EqualizerActivity.class, SleepTimerActivity.class, ScanActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each round opens the drawer again from the toolbar button, since tapping an item is
            // expected to close it.
            navigationButton(activity).performClick();
            TestPhone.frames(activity, 500);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            activity.findViewById(items[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The screen's simple name is the failure message, so a failing round names the screen
            // that was not started.
            assertNotNull(screens[i].getSimpleName(), started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // asSubclass turns the Class<?> element into the Activity type that launch needs.
            Activity screen = TestPhone.launch(screens[i].asSubclass(Activity.class), started).get();
            TestPhone.pass(1000);
            // The screen must still be open after 1000 ms, so one that finishes itself during
            // start-up fails here.
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
            TestPhone.frames(activity, 500);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }

    /** The toolbar's home (menu) button, the one a user taps to open the drawer. */
    private static View navigationButton(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Returns the first ImageButton child of the toolbar, which is the navigation button;
            // without one the result is null and the caller's click throws.
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        return null;
    }

    private static RecyclerView songsList(Activity activity) {
        return activity.findViewById(R.id.rv_songs);
    }

    private static String titleAt(RecyclerView list, int index) {
        // Only children holding a song title count as song rows; songRow++ runs only when t is not
        // null, so with children [header, song A, song B] an index of 0 gives song A. An index
        // beyond the laid-out rows gives null.
        for (int i = 0, songRow = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_item_song_title);
            if (t != null && songRow++ == index) return t.getText().toString();
        }
        return null;
    }

    private static int rowsWithText(Activity activity, int listId, String... texts) {
        RecyclerView list = activity.findViewById(listId);
        int n = 0;
        // Counts titles, not rows: a title shown in several rows still adds one.
        for (String t : texts) if (rowWithText(list, t) != null) n++;
        return n;
    }
}
