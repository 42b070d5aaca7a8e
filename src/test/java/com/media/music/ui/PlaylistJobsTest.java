/*
 * Drives the playlist features through Robolectric on a phone-sized screen by clicking through the
 * tabs, menus, dialogs and picker activities a user would use. Each test then checks both the rows
 * on screen and what the GreenDAO helper stored. Playlists are seeded with saved() before start(),
 * so the playlists tab finds them on its first load. titlesIn reads a playlist's songs back in
 * name order so the expected lists are exact. in() and menuItem() reach views inside dialog
 * windows and fire row popup-menu items directly.
 */
package com.media.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.media.music.testing.TestPhone.rowWithText;
import static com.media.music.testing.TestPhone.hasText;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.DaoSession;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.pservices.MusicPlayer;
import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.AddSongToPlayListActivity;
import com.media.music.ui.playlist.addsong.playlist.PlaylistAddSongActivity;
import com.media.music.ui.playlist.addsong.song.SongToPlaylistActivity;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Playlists: create, add songs (three ways), rename and delete, favorites, arrangement and the
 * smart playlists, each through the screens a user takes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaylistJobsTest extends PhoneTest {

    /**
     * Resolves the DatabaseManager singleton's helper on every call, so the test reads and writes
     * the same database the running app uses.
     */
    private static GreenDAOHelper db() {
        return DatabaseManager.getInstance().getHelper();
    }

    private static List<String> titlesIn(String playlist) {
        List<String> out = new ArrayList<>();
        // Finds the playlist by name, then lists its songs sorted by SongSort.NAME ascending, so
        // adding Harbor Lights before Blue Morning still reads back as [Blue Morning, Harbor
        // Lights]. A name that is not stored makes getPlaylistByName give null (as renameAndDelete
        // asserts), and getId() then throws a NullPointerException.
        for (Song s : db().getSongListOfPlaylist(db().getPlaylistByName(playlist).getId(), SongSort.NAME, true)) {
            out.add(s.getTitle());
        }
        return out;
    }

    /**
     * Saves the playlist before the app starts so the screens load it like existing data; the same
     * object passed to savePlayList is returned.
     */
    private static Playlist saved(String name) {
        Playlist p = ScreensTest.playlist(name);
        db().savePlayList(p);
        return p;
    }

    /** The FAB's dialog saves a new playlist; an empty or taken name is refused and the dialog stays. */
    @Test
    public void createPlaylist_fromTheMainScreenButton() throws Exception {
        MainActivity main = start();
        tab(main, 0);
        main.findViewById(R.id.btn_create_playlist).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText name = in(dialog, R.id.edit_playlist);
        // Three spaces must be refused like an empty name: the dialog stays open and the
        // empty-name toast is the latest one.
        name.setText("   ");
        in(dialog, R.id.ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.msg_playlist_name_empty), ShadowToast.getTextOfLatestToast());
        name.setText("Road Trip");
        in(dialog, R.id.ok).performClick();
        // A valid name closes the dialog, and the new row must appear in the playlists list
        // without leaving the tab.
        assertFalse(dialog.isShowing());
        assertShows(main.findViewById(R.id.rv_playlists), "Road Trip");

        // A second dialog with the now-stored name checks the duplicate rule, which is expected to
        // refuse it with the name-exists toast.
        main.findViewById(R.id.btn_create_playlist).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) in(again, R.id.edit_playlist)).setText("Road Trip");
        in(again, R.id.ok).performClick();
        assertTrue(again.isShowing());
        assertEquals(main.getString(R.string.msg_playlist_name_exist), ShadowToast.getTextOfLatestToast());
    }

    /** A playlist's add button: PlaylistAddSongActivity lists the songs that the first start saved, and saves the chosen ones into it. */
    @Test
    public void addSongs_fromThePlaylistScreen() throws Exception {
        saved("Road Trip");
        MainActivity main = start();
        scanned();
        tab(main, 0);
        RecyclerView list = main.findViewById(R.id.rv_playlists);
        assertShows(list, "Road Trip");
        rowWithText(list, "Road Trip").performClick();
        DetailActivity detail = opened(main, DetailActivity.class);
        detail.findViewById(R.id.ib_pl_detail_add).performClick();
        PlaylistAddSongActivity add = opened(detail, PlaylistAddSongActivity.class);
        RecyclerView candidates = add.findViewById(R.id.rv_song_to_pl_data);
        assertShows(candidates, "Blue Morning", "Harbor Lights");
        // Each tap selects one candidate row, and the save menu action stores every selected song.
        rowWithText(candidates, "Blue Morning").performClick();
        rowWithText(candidates, "Harbor Lights").performClick();
        shadowOf(add).clickMenuItem(R.id.action_save);
        // Saving finishes the activity without blocking, so the test polls isFinishing for up to
        // 5000 ms before it reads the database.
        assertTrue(TestPhone.waitUntil(add::isFinishing, 5000));
        assertEquals(Arrays.asList("Blue Morning", "Harbor Lights"), titlesIn("Road Trip"));
        // The detail screen that opened the picker must show the added songs once the picker has
        // finished.
        assertShows(detail.findViewById(R.id.rv_pl_detail), "Blue Morning", "Harbor Lights");
    }

    /** An album's menu: AddSongToPlayListActivity lists its songs; the checked ones go to the playlist picked. */
    @Test
    public void addSongs_fromAnAlbumMenu() throws Exception {
        saved("Road Trip");
        MainActivity main = start();
        // Tab index 3 holds rv_albums.
        tab(main, 3);
        RecyclerView albums = main.findViewById(R.id.rv_albums);
        assertShows(albums, "First Light");
        // The row's more button opens a PopupMenu, and its click listener is then called directly
        // with the add-to-playlist item, without any menu view being clicked.
        rowWithText(albums, "First Light").findViewById(R.id.ib_item_artist_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.popup_add_to_playlist));
        AddSongToPlayListActivity add = opened(main, AddSongToPlayListActivity.class);
        RecyclerView candidates = add.findViewById(R.id.rvSongList);
        assertShows(candidates, "Blue Morning", "Evening Tide");
        // Only First Light's songs are offered; Harbor Lights is on the other album.
        assertFalse(hasText(candidates, "Harbor Lights"));
        // Only Evening Tide is checked, so only it may reach the playlist.
        rowWithText(candidates, "Evening Tide").performClick();
        add.findViewById(R.id.flAdd).performClick();
        // flAdd shows the playlist picker as a DialogFragment; after 500 ms the loop keeps the
        // last DialogFragment among the activity's fragments.
        TestPhone.pass(500);
        DialogFragment picker = null;
        for (android.support.v4.app.Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) picker = (DialogFragment) f;
        }
        RecyclerView playlists = picker.getDialog().findViewById(R.id.rv_playlist);
        assertShows(playlists, "Road Trip");
        rowWithText(playlists, "Road Trip").performClick();
        // The tap on Road Trip stores the song; 500 ms pass before the database is read.
        TestPhone.pass(500);
        assertEquals(Arrays.asList("Evening Tide"), titlesIn("Road Trip"));
    }

    /** A playlist's menu "add to playlist": SongToPlaylistActivity adds its songs to the playlist tapped, once. */
    @Test
    public void addSongs_withTheSongToPlaylistPicker() throws Exception {
        saved("Road Trip");
        MainActivity main = start();
        tab(main, 0);
        assertShows(main.findViewById(R.id.rv_playlists), "Road Trip");
        // The same flow runs twice: the first round adds the card's songs and the second must
        // report that they already exist, leaving the playlist unchanged.
        for (int round = 0; round < 2; round++) {
            // ib_item_playlist_more_recent is the more button of the recently added card, whose
            // list ScreensTest shows holding all three test songs.
            main.findViewById(R.id.ib_item_playlist_more_recent).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.popup_add_to_playlist));
            SongToPlaylistActivity picker = opened(main, SongToPlaylistActivity.class);
            RecyclerView list = picker.findViewById(R.id.rv_song_to_pl_data);
            assertShows(list, "Road Trip");
            rowWithText(list, "Road Trip").performClick();
            // Tapping a playlist row finishes the picker at once, with no wait.
            assertTrue(picker.isFinishing());
            // Round 0 expects the added toast and round 1 the already-exists toast.
            assertEquals(main.getString(round == 0 ? R.string.msg_added_song_to_playlist : R.string.msg_song_exist_in_playlist),
                    ShadowToast.getTextOfLatestToast());
        }
        // After two rounds exactly three titles remain, so the second round added no copies.
        assertEquals(Arrays.asList("Blue Morning", "Evening Tide", "Harbor Lights"), titlesIn("Road Trip"));
    }

    /** A playlist's menu renames it (not to a taken name) and deletes it; the built-in playlists offer neither. */
    @Test
    public void renameAndDelete_fromThePlaylistMenu() throws Exception {
        saved("Road Trip");
        // Work gives the second rename a taken name to be refused.
        saved("Work");
        MainActivity main = start();
        tab(main, 0);
        RecyclerView list = main.findViewById(R.id.rv_playlists);
        assertShows(list, "Road Trip");

        // The built-in card's menu must keep rename and delete, which are looked up by id, hidden.
        main.findViewById(R.id.ib_item_playlist_more_recent).performClick();
        PopupMenu builtIn = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(builtIn.getMenu().findItem(R.id.popup_rename).isVisible());
        assertFalse(builtIn.getMenu().findItem(R.id.popup_delete).isVisible());

        menuItem(rowWithText(list, "Road Trip"), R.id.popup_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) in(rename, R.id.edit_playlist)).setText("Night Drive");
        in(rename, R.id.ok).performClick();
        assertShows(list, "Night Drive");
        // Renaming replaces the stored name rather than adding a copy: the old name no longer
        // resolves and the new one does.
        assertNull(db().getPlaylistByName("Road Trip"));
        assertNotNull(db().getPlaylistByName("Night Drive"));
        // Renaming Night Drive to Work must fail with the name-exists toast, and the 500 ms pass
        // lets that toast appear.
        menuItem(rowWithText(list, "Night Drive"), R.id.popup_rename);
        ((EditText) in(ShadowDialog.getLatestDialog(), R.id.edit_playlist)).setText("Work");
        in(ShadowDialog.getLatestDialog(), R.id.ok).performClick();
        TestPhone.pass(500);
        assertEquals(main.getString(R.string.msg_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        assertNotNull(db().getPlaylistByName("Night Drive"));

        // Delete asks for confirmation in a dialog; after btnDelete the row's removal is polled
        // for up to 5000 ms before the database is checked.
        menuItem(rowWithText(list, "Night Drive"), R.id.popup_delete);
        in(ShadowDialog.getLatestDialog(), R.id.btnDelete).performClick();
        assertTrue(TestPhone.waitUntil(() -> rowWithText(list, "Night Drive") == null, 5000));
        assertNull(db().getPlaylistByName("Night Drive"));
    }

    /** A song's menu "add to favorites" puts it in the favorites playlist, which shows it. */
    @Test
    public void favorites_songMenuAddsToTheFavoritesPlaylist() throws Exception {
        MainActivity main = start();
        RecyclerView songsList = main.findViewById(R.id.rv_songs);
        // The row's more button opens a PopupMenu whose favorite item is fired directly, as in the
        // other menu steps.
        rowWithText(songsList, "Evening Tide").findViewById(R.id.ib_item_song_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.popup_song_add_favorite));
        TestPhone.pass(500);
        // getFavoritesPlaylist must give a playlist holding exactly the one song just added.
        Playlist favorites = db().getFavoritesPlaylist();
        assertNotNull(favorites);
        assertEquals(1, db().getSongListOfPlaylist(favorites.getId(), SongSort.NAME, true).size());
        tab(main, 0);
        // The favorites card opens its songs in DetailActivity, which must show Evening Tide but
        // not a song that was not added.
        main.findViewById(R.id.cvImage_fav).performClick();
        DetailActivity detail = opened(main, DetailActivity.class);
        assertShows(detail.findViewById(R.id.rv_pl_detail), "Evening Tide");
        assertFalse(hasText(detail.findViewById(R.id.rv_pl_detail), "Blue Morning"));
    }

    /**
     * PlaylistArrangementActivity, opened from the playlists tab: a moved playlist keeps its place in the playlists tab after
     * saving, also for ids past 127 (a user's playlists after many were made).
     */
    @Test
    public void arrangement_savedOrderShowsInThePlaylistsTab() throws Exception {
        // Reads the helper's private mDaoSession and inserts through the DAO so each playlist gets
        // an explicit id: Alpha 200 and Bravo 201.
        DaoSession session = ReflectionHelpers.getField(db(), "mDaoSession");
        for (long id : new long[]{200, 201}) {
            Playlist p = ScreensTest.playlist(id == 200 ? "Alpha" : "Bravo");
            p.setId(id);
            session.getPlaylistDao().insert(p);
        }
        MainActivity main = start();
        tab(main, 0);
        main.findViewById(R.id.tv_playlist_arrange).performClick();
        // Opened from the tv_playlist_arrange control of the playlists tab; 500 ms pass before its
        // rows are read.
        PlaylistArrangementActivity arrange = opened(main, PlaylistArrangementActivity.class);
        TestPhone.pass(500);
        RecyclerView rows = arrange.findViewById(R.id.rvPlayList);
        assertShows(rows, "Alpha", "Bravo");
        ((ChangeItemPosAdapter) rows.getAdapter()).onItemMoved(0, 1);
        arrange.findViewById(R.id.tvSaveRearrangement).performClick();
        // Saving finishes the screen synchronously, with no wait.
        assertTrue(arrange.isFinishing());
        tab(main, 0);
        RecyclerView list = main.findViewById(R.id.rv_playlists);
        assertShows(list, "Alpha", "Bravo");
        // order() must report Bravo's row before Alpha's, the saved arrangement, in the main
        // screen's playlists list.
        assertEquals(Arrays.asList("Bravo", "Alpha"), order(list, "Alpha", "Bravo"));
    }

    /** A played song shows in "recently played" and "most played"; "recently added" holds every song. */
    @Test
    public void smartPlaylists_followWhatWasPlayed() throws Exception {
        MainActivity main = start();
        rowWithText(main.findViewById(R.id.rv_songs), "Harbor Lights").performClick();
        // Playback starts after the tap without blocking, so isPlaying is polled for up to 5000
        // ms, and then 3000 ms of playback pass before the playlists are read.
        assertTrue(TestPhone.waitUntil(MusicPlayer::isPlaying, 5000));
        TestPhone.pass(3000);
        tab(main, 0);
        // The same checks run on the recently played card and then the most played card; each must
        // list only the song that was played.
        for (int card : new int[]{R.id.cvImage_last, R.id.cvImage_most}) {
            main.findViewById(card).performClick();
            DetailActivity detail = opened(main, DetailActivity.class);
            RecyclerView list = detail.findViewById(R.id.rv_pl_detail);
            assertShows(list, "Harbor Lights");
            assertFalse(hasText(list, "Blue Morning"));
            if (card == R.id.cvImage_last) {
                // "Save as" keeps what the list shows as a playlist of its own.
                detail.findViewById(R.id.ib_pl_detail_more).performClick();
                PopupWindow popup = ReflectionHelpers.getField(
                        detail.getSupportFragmentManager().getFragments().get(0), "popupWindow");
                popup.getContentView().findViewById(R.id.menu_save_as).performClick();
                MaterialDialog save = (MaterialDialog) ShadowDialog.getLatestDialog();
                save.getInputEditText().setText("Kept");
                save.getActionButton(DialogAction.POSITIVE).performClick();
                // Kept must hold exactly one song, the one the recently played list showed.
                assertEquals(1, db().getPlaylistByName("Kept").getSongList().size());
            }
            // The detail screen is left before the next card is clicked on the main screen.
            leave(detail);
        }
    }

    /** A view of the dialog's window (MaterialDialog's own findViewById sees only its frame). */
    private static <T extends View> T in(Dialog dialog, int id) {
        return dialog.getWindow().getDecorView().findViewById(id);
    }

    /** Opens the more-menu of a list row of the playlists tab and picks the item. */
    private static void menuItem(View row, int item) {
        // Rows of user playlists use ib_item_playlist_more; the built-in cards use
        // ib_item_playlist_more_recent.
        row.findViewById(R.id.ib_item_playlist_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the listener with the found item skips the popup's own views, so no popup layout
        // is needed.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }
}
