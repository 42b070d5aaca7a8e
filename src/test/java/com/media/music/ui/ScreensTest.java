/*
 * Opens each screen from the control that launches it and checks that it shows the right test
 * data. The data is three songs (Blue Morning, Evening Tide, Harbor Lights) split across the
 * albums First Light and Open Water, the artists Aurora Lane and Coral Bay, and the genres Pop and
 * Jazz. Most tests start MainActivity, switch tabs by index, tap a row and take the started
 * activity with opened(). The settings test launches SettingActivity by itself after installing
 * the music service, and the audio-file test resolves a VIEW intent through the package manager.
 * playlist() builds the unsaved playlists both this class and PlaylistJobsTest seed.
 */
package com.media.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.media.music.testing.TestPhone.rowWithText;
import static com.media.music.testing.TestPhone.hasText;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.testing.TestPhone;
import com.media.music.ui.exclude.ExcludeSongActivity;
import com.media.music.ui.genres.list.GenresActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.SleepTimerDialog;
import com.media.music.ui.playlist.addsong.song.SongToPlaylistActivity;
import com.media.music.ui.settings.SettingsFragment;
import com.media.music.ui.theme.ChangeThemeActivity;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each screen opens from the place that starts it and shows its data (EqualizerActivity:
 * SettingsJobsTest; the playlist pickers: PlaylistJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest extends PhoneTest {

    /** Playlists tab: the smart playlists and favorites; a tap on one opens its songs in DetailActivity. */
    @Test
    public void playlistsTab_showsThePlaylistsAndOpensOne() throws Exception {
        MainActivity main = start();
        // Tab index 0 is the playlists tab.
        tab(main, 0);
        RecyclerView list = main.findViewById(R.id.rv_playlists);
        // The smart playlist names come from string resources, so the check follows whatever the
        // resources hold.
        String recentlyAdded = main.getString(R.string.s_recently_added);
        assertShows(list, recentlyAdded, main.getString(R.string.s_recently_played), main.getString(R.string.s_most_played));
        // The recently added card lists every test song.
        main.findViewById(R.id.cvImage_recent).performClick();
        DetailActivity detail = opened(main, DetailActivity.class);
        assertShows(detail.findViewById(R.id.rv_pl_detail), "Blue Morning", "Evening Tide", "Harbor Lights");
    }

    /** Albums tab: the albums; a tap opens DetailActivity with the album's songs only. */
    @Test
    public void albumsTab_opensAnAlbumWithItsSongs() throws Exception {
        MainActivity main = start();
        // Tab index 3 is the albums tab.
        tab(main, 3);
        RecyclerView albums = main.findViewById(R.id.rv_albums);
        assertShows(albums, "First Light", "Open Water");
        rowWithText(albums, "First Light").performClick();
        DetailActivity detail = opened(main, DetailActivity.class);
        RecyclerView songsList = detail.findViewById(R.id.rv_album_detail);
        assertShows(songsList, "Blue Morning", "Evening Tide");
        // Harbor Lights is on Open Water, so it must not show under First Light.
        assertFalse(hasText(songsList, "Harbor Lights"));
    }

    /** Artists tab: a tap opens DetailActivity with the artist's songs only. */
    @Test
    public void artistsTab_opensAnArtistWithItsSongs() throws Exception {
        MainActivity main = start();
        // Tab index 2 is the artists tab.
        tab(main, 2);
        RecyclerView artists = main.findViewById(R.id.rv_artists);
        assertShows(artists, "Aurora Lane", "Coral Bay");
        rowWithText(artists, "Coral Bay").performClick();
        DetailActivity detail = opened(main, DetailActivity.class);
        RecyclerView songsList = detail.findViewById(R.id.rv_artist_detail);
        assertShows(songsList, "Harbor Lights");
        assertFalse(hasText(songsList, "Blue Morning"));
    }

    /** Genres screen: the genres; a tap on one opens DetailActivity with its songs. */
    @Test
    public void genres_openAGenreWithItsSongs() throws Exception {
        MainActivity main = start();
        // Genres are not a tab; the llGenre control starts GenresActivity.
        main.findViewById(R.id.llGenre).performClick();
        GenresActivity genres = opened(main, GenresActivity.class);
        RecyclerView list = genres.findViewById(R.id.rv_genres);
        assertShows(list, "Pop", "Jazz");
        // The click goes to the row's flClick child rather than to the row itself.
        rowWithText(list, "Jazz").findViewById(R.id.flClick).performClick();
        DetailActivity detail = opened(genres, DetailActivity.class);
        // The genre's songs are read from rv_album_detail.
        RecyclerView songsList = detail.findViewById(R.id.rv_album_detail);
        assertShows(songsList, "Harbor Lights");
        assertFalse(hasText(songsList, "Evening Tide"));
    }

    /**
     * SettingsFragment, shown in SettingActivity: its rows
     * open the sleep timer dialog (literal id 2131362378), ExcludeSongActivity and ChangeThemeActivity.
     */
    @Test
    public void settings_openTheSleepTimerExcludeAndThemes() throws Exception {
        // The music service is installed before SettingActivity is launched on its own, without
        // MainActivity.
        TestPhone.installMusicService();
        SettingActivity host = TestPhone.launch(SettingActivity.class, new Intent(TestPhone.app(), SettingActivity.class)).get();
        TestPhone.pass(500);
        SettingsFragment settings = (SettingsFragment) host.getSupportFragmentManager().findFragmentById(R.id.fr_settings);
        // The sleep-timer row is found by a literal resource id and asserted non-null before the
        // click.
        View sleepRow = settings.getView().findViewById(2131362378);
        assertNotNull(sleepRow);
        sleepRow.performClick();
        TestPhone.pass(500);
        // The timer dialog is added to the fragment's child fragment manager under the tag
        // "dialog"; it is dismissed before the next rows are tried.
        Fragment dialog = settings.getChildFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog instanceof SleepTimerDialog);
        assertTrue(((SleepTimerDialog) dialog).getDialog().isShowing());
        ((SleepTimerDialog) dialog).dismiss();

        settings.getView().findViewById(R.id.ll_settings_exclude_songs).performClick();
        ExcludeSongActivity exclude = opened(host, ExcludeSongActivity.class);
        assertFalse(exclude.isFinishing());
        settings.getView().findViewById(R.id.ll_settings_change_themes).performClick();
        ChangeThemeActivity themes = opened(host, ChangeThemeActivity.class);
        assertFalse(themes.isFinishing());
    }

    /**
     * FolderFragment (the Folders tab): the tree's switch shows the folder list, a folder opens
     * FolderDetailsFragment with its songs, and a song's menu "add to playlist" opens
     * SongToPlaylistActivity, which adds that song.
     */
    @Test
    public void folderList_opensFolderDetailsAndTheSongMenuOpensThePicker() throws Exception {
        // Road Trip is saved before start so the picker lists it.
        DatabaseManager.getInstance().getHelper().savePlayList(playlist("Road Trip"));
        MainActivity main = start();
        scanned();
        // Tab index 4 is the folders tab.
        tab(main, 4);
        View treeSwitch = main.findViewById(R.id.fr_tree_folder).findViewById(R.id.btn_show_root);
        // The tree switch gets a single ACTION_UP event at (0, 0) instead of performClick; the
        // arguments are downTime, eventTime, action, x, y and metaState.
        treeSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        RecyclerView list = main.findViewById(R.id.rv_folders);
        assertShows(list, "Music");
        rowWithText(list, "Music").performClick();
        TestPhone.pass(500);
        RecyclerView songsList = main.findViewById(R.id.rv_folder_detail);
        assertShows(songsList, "Blue Morning", "Evening Tide", "Harbor Lights");
        rowWithText(songsList, "Harbor Lights").findViewById(R.id.ib_item_song_more).performClick();
        // In the folder details the song menu is a PopupWindow, taken from the application's
        // shadow rather than ShadowPopupMenu.
        PopupWindow menu = shadowOf(TestPhone.app()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.pw_song_add_playlist).performClick();
        SongToPlaylistActivity picker = opened(main, SongToPlaylistActivity.class);
        RecyclerView playlists = picker.findViewById(R.id.rv_song_to_pl_data);
        assertShows(playlists, "Road Trip");
        rowWithText(playlists, "Road Trip").performClick();
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        // Harbor Lights is the only song added, so it is the first in name order.
        assertEquals("Harbor Lights", db.getSongListOfPlaylist(db.getPlaylistByName("Road Trip").getId(),
                SongSort.NAME, true).get(0).getTitle());
    }

    /** Another app's VIEW of an audio file opens FloatingPlayerActivity, which shows and plays it. */
    @Test
    public void viewAudioFile_opensTheFloatingPlayerPlayingIt() throws Exception {
        // songs.get(2) is the Harbor Lights file, as the title check below shows; the MIME type
        // lets the intent filter match.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(songs.get(2).file), "audio/mpeg");
        ResolveInfo ri = TestPhone.app().getPackageManager().resolveActivity(view, 0);
        assertNotNull(ri);
        // The manifest must resolve an audio VIEW to FloatingPlayerActivity.
        assertEquals(FloatingPlayerActivity.class.getName(), ri.activityInfo.name);
        // The resolved class is set on the intent so the launch starts exactly that activity.
        view.setClassName(TestPhone.app(), ri.activityInfo.name);
        FloatingPlayerActivity player = TestPhone.launch(FloatingPlayerActivity.class, view).get();
        // The title appears only after the file is loaded, so it is polled for up to 5000 ms.
        assertTrue(TestPhone.waitUntil(() -> "Harbor Lights".equals(
                ((TextView) player.findViewById(R.id.tv_floating_title)).getText().toString()), 5000));
        TestPhone.pass(500);
        assertEquals("Coral Bay", ((TextView) player.findViewById(R.id.tv_floating_artist)).getText().toString());
        // The progress frame is hidden once loading is done.
        assertEquals(View.GONE, player.findViewById(R.id.fr_floating_progress).getVisibility());
        // prepared and started: the seek bar spans the song and the button offers pause
        assertEquals(songs.get(2).durationMs, ((android.widget.SeekBar) player.findViewById(R.id.sb_floating_progress)).getMax());
        assertEquals(R.drawable.ic_pause, shadowOf(((android.widget.ImageView) player.findViewById(R.id.iv_floating_play_pause))
                .getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds an unsaved playlist with its created and modified times both set from the system
     * clock; the id is left unset, and the arrangement test sets its own before inserting.
     */
    static Playlist playlist(String name) {
        Playlist p = new Playlist();
        p.setPlaylistName(name);
        p.setCreated(System.currentTimeMillis());
        p.setModified(System.currentTimeMillis());
        return p;
    }
}
