/*
 * Robolectric tests that launch the app on a 360x640 dp phone, drive its browsing screens and
 * check what the lists show and what the sort choices leave in AppPreferences. Each test gets the
 * default library and storage access from PhoneTest's setup, then calls start(), which waits for
 * the songs tab to show "Harbor Lights". From there it moves with tab() and opened(), acts through
 * menus, popups, clicks or raw touch events, and reads rows with assertShows(), texts() and
 * order(). Songs a test adds itself must go into the current TestMediaStore before start(), so
 * that they are in the library the app reads at launch.
 */
package com.media.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.media.music.testing.TestPhone.rowWithText;
import static com.media.music.testing.TestPhone.hasText;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.media.music.data.models.sorts.AlbumSort;
import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.testing.TestMediaStore;
import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;
import com.media.music.ui.audiobooks.AudioBooksListActivity;
import com.media.music.ui.genres.list.GenresActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.utils.KoreanSearchAdapter;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Browsing: search, the index bar's matching, sorting (menus and SortMenu), genres and folders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseTest extends PhoneTest {

    /** The search box filters the songs, artists and albums tabs by the typed text; the tab titles count the hits. */
    @Test
    public void search_filtersEachTabByTheTypedText() throws Exception {
        // The search screen is reached only through the menu item; opened() checks that
        // SearchActivity was the activity started and launches it.
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivity search = opened(main, SearchActivity.class);
        EditText box = search.findViewById(R.id.etSearch);
        RecyclerView songsList = search.findViewById(R.id.rv_songs);
        RecyclerView albums = search.findViewById(R.id.rv_albums);
        RecyclerView artists = search.findViewById(R.id.rv_artists);

        // Typing goes straight into the box, so each setText starts a new search over the whole
        // library.
        box.setText("light");
        assertShows(songsList, "Harbor Lights");
        assertShows(albums, "First Light");
        // assertShows waits only for rows to appear, while the absence checks below run once, so
        // this pause gives the filter time to drop the rows that do not match.
        TestPhone.pass(500);
        assertFalse(hasText(songsList, "Blue Morning"));
        assertFalse(hasText(albums, "Open Water"));
        TabLayout tabs = search.findViewById(R.id.tabs);
        // The songs tab title must carry the hit count "[1]", because only "Harbor Lights"
        // contains "light"; the title text doubles as the failure message.
        assertTrue(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(0).getText().toString().contains("[1]"));

        box.setText("coral");
        assertShows(artists, "Coral Bay");
        TestPhone.pass(500);
        assertFalse(hasText(artists, "Aurora Lane"));
        // "First Light" must be gone from the albums list, which shows that the second search
        // replaced the first one's results.
        assertFalse(hasText(albums, "First Light"));
    }

    /** The songs index bar finds a Hangul title by its initial consonant and a katakana title by hiragana. */
    @Test
    public void indexBar_matchesHangulInitialsAndHiragana() throws Exception {
        // Both songs are added before start() so that the launch loads them along with the default
        // songs.
        TestSongs.add(TestPhone.app(), currentStore(), "나비", "Coral Bay", "Open Water", "Jazz", 40, 2);
        TestSongs.add(TestPhone.app(), currentStore(), "アイ", "Coral Bay", "Open Water", "Jazz", 40, 3);
        MainActivity main = start();
        RecyclerView list = main.findViewById(R.id.rv_songs);
        assertShows(list, "나비", "アイ");
        // The songs adapter is the one that does the index matching, so the test asks it directly
        // instead of touching the bar.
        KoreanSearchAdapter adapter = (KoreanSearchAdapter) list.getAdapter();
        int butterfly = titleIndex(adapter, "나비");
        assertTrue(butterfly >= 0);
        // "ㄴ" is the initial consonant of "나", so it resolves to the adapter index of "나비".
        assertEquals(butterfly, adapter.getPosition("ㄴ", 0));
        // Hiragana "あ" must find the katakana title "アイ".
        assertEquals(titleIndex(adapter, "アイ"), adapter.getPosition("あ", 0));
        // No title starts with the consonant "ㄱ", so the lookup returns -1.
        assertEquals(-1, adapter.getPosition("ㄱ", 0));
    }

    /** A letter on the songs index bar brings its first song to the top of the list (past the ads row). */
    @Test
    public void indexBar_letterPutsItsFirstSongOnTop() throws Exception {
        // Twelve titles run from F to R but skip H, which only the default "Harbor Lights"
        // supplies. The list then overflows the screen, so a jump to H must scroll.
        for (String title : "Fern Hollow,Granite Peak,Ivory Coast,Juniper Hill,Kestrel Wing,Linden Row,Meadow Lark,North Star,Oak Street,Pine Ridge,Quarry Lane,River Bend".split(",")) {
            TestSongs.add(TestPhone.app(), currentStore(), title, "Coral Bay", "Open Water", "Jazz", 40, 4);
        }
        MainActivity main = start();
        RecyclerView list = main.findViewById(R.id.rv_songs);
        View bar = main.findViewById(R.id.inAlphabet);
        // The bar is taken as 26 equal slots, A to Z, and y is the middle of slot 7 (H). On a 520
        // px bar that is y = 150, which lies in the slot spanning 140 to 160.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 7.5f / 26, 0));  // H
        TestPhone.pass(300);
        // The first child of the list has to hold "Harbor Lights"; the shown texts become the
        // failure message.
        assertTrue(texts(list).toString(), hasText(list.getChildAt(0), "Harbor Lights"));
    }

    /** Descending, picked in the sort menus of the songs, artists and albums tabs and of the audiobooks, is taken. */
    @Test
    public void sortMenus_descendingCanBeChosenInEachMenu() throws Exception {
        MainActivity main = start();
        // Tab indices 1 to 3 follow R.array.titles and match the song, artist and album
        // preferences checked below.
        for (int tab = 1; tab <= 3; tab++) {
            tab(main, tab);
            ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_sort_by_descending, 0);
        }
        // The audiobooks list is opened from its own entry, and its sort menu is a PopupMenu
        // behind ivSort rather than a toolbar item.
        main.findViewById(R.id.llCommon).performClick();
        AudioBooksListActivity books = opened(main, AudioBooksListActivity.class);
        books.findViewById(R.id.ivSort).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_sort_by_descending, 0);
        // Each tab keeps its own ascending flag, so each of the four flags must read false.
        assertFalse(AppPreferences.isSongSortAscending(main));
        assertFalse(AppPreferences.isArtistSortAscending(main));
        assertFalse(AppPreferences.isAlbumSortAscending(main));
        assertFalse(AppPreferences.isSongSortAudiobooksAscending(main));
    }

    /** The songs tab's sort menu: descending reverses the list, is kept, and the index bar still finds each letter. */
    @Test
    public void songsSortMenu_descendingReordersPersistsAndKeepsTheIndex() throws Exception {
        MainActivity main = start();
        RecyclerView list = main.findViewById(R.id.rv_songs);
        shadowOf(main).clickMenuItem(R.id.menu_sort_by_descending);
        // waitUntil polls for up to 5000 ms until the three default titles appear in reverse
        // alphabetical order.
        assertTrue(TestPhone.waitUntil(() -> Arrays.asList("Harbor Lights", "Evening Tide", "Blue Morning")
                .equals(order(list, "Blue Morning", "Evening Tide", "Harbor Lights")), 5000));
        assertFalse(AppPreferences.isSongSortAscending(main));
        KoreanSearchAdapter adapter = (KoreanSearchAdapter) list.getAdapter();
        // After the reversal, the index maps "H" to adapter position 0 and "B" to position 2.
        assertEquals(0, adapter.getPosition("H", -1));
        assertEquals(2, adapter.getPosition("B", -1));
    }

    /** The albums tab's sort menu: by number of tracks puts the one-song album first, and is kept. */
    @Test
    public void albumsSortMenu_byTrackCountReordersAndPersists() throws Exception {
        MainActivity main = start();
        tab(main, 3);
        RecyclerView albums = main.findViewById(R.id.rv_albums);
        assertShows(albums, "First Light", "Open Water");
        // Before any choice, the albums appear as "First Light" then "Open Water".
        assertEquals(Arrays.asList("First Light", "Open Water"), order(albums, "First Light", "Open Water"));
        shadowOf(main).clickMenuItem(R.id.menu_sort_by_no_tracks);
        // Sorting by track count puts "Open Water" (one song) ahead of "First Light" (two).
        assertTrue(TestPhone.waitUntil(() -> Arrays.asList("Open Water", "First Light")
                .equals(order(albums, "First Light", "Open Water")), 5000));
        assertEquals(AlbumSort.NO_OF_TRACKS, AppPreferences.getAlbumSortBy(main));
    }

    /** The playlists tab's SortMenu popup: date added orders the user's playlists by creation and is kept. */
    @Test
    public void playlistSortPopup_byDateAddedReordersAndPersists() throws Exception {
        // "Zulu" is saved before "Alpha", and the short sleep keeps their creation times apart so
        // that the date order is fixed.
        DatabaseManager.getInstance().getHelper().savePlayList(ScreensTest.playlist("Zulu"));
        Thread.sleep(5);
        DatabaseManager.getInstance().getHelper().savePlayList(ScreensTest.playlist("Alpha"));
        MainActivity main = start();
        // Index 0 of R.array.titles is the playlists tab.
        tab(main, 0);
        RecyclerView list = main.findViewById(R.id.rv_playlists);
        assertShows(list, "Alpha", "Zulu");
        // The starting order is by name, the opposite of their creation order.
        assertEquals(Arrays.asList("Alpha", "Zulu"), order(list, "Alpha", "Zulu"));
        main.findViewById(R.id.iv_playlist_sort).performClick();
        PopupWindow popup = shadowOf(TestPhone.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing the date-added radio button must also close the popup.
        popup.getContentView().findViewById(R.id.rb_sort_date_added).performClick();
        assertFalse(popup.isShowing());
        // Date order puts the older "Zulu" first.
        assertTrue(TestPhone.waitUntil(() -> Arrays.asList("Zulu", "Alpha").equals(order(list, "Alpha", "Zulu")), 5000));
        assertEquals(PlaylistSort.DATE_ADDED, AppPreferences.getPlaylistSortBy(main));
    }

    /** GenresActivity's sort menu: by number of tracks, descending, puts the two-song genre first. */
    @Test
    public void genresSortMenu_byTrackCountDescending() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.llGenre).performClick();
        GenresActivity genres = opened(main, GenresActivity.class);
        RecyclerView list = genres.findViewById(R.id.rv_genres);
        assertShows(list, "Jazz", "Pop");
        assertEquals(Arrays.asList("Jazz", "Pop"), order(list, "Jazz", "Pop"));
        // The sort key and the direction are two separate menu items; together they order genres
        // by track count, highest first.
        shadowOf(genres).clickMenuItem(R.id.menu_sort_by_no_tracks);
        shadowOf(genres).clickMenuItem(R.id.menu_sort_by_descending);
        // "Pop" has two songs and "Jazz" one, so descending puts "Pop" on top.
        assertTrue(TestPhone.waitUntil(() -> Arrays.asList("Pop", "Jazz").equals(order(list, "Jazz", "Pop")), 5000));
    }

    /** Folder tree: a folder pinned from its menu shows on top of the root list; the path bar leads back there. */
    @Test
    public void folderTree_pinnedFolderShowsAtTheRoot() throws Exception {
        MainActivity main = start();
        tab(main, 4);
        RecyclerView folders = main.findViewById(R.id.rv_audio);
        // The tree's root row is named after the parent folder of the music directory.
        String storage = TestSongs.musicDir().getParentFile().getName();
        assertShows(folders, storage);
        // Opening that row lists its child folder "Music".
        rowWithText(folders, storage).performClick();
        assertShows(folders, "Music");
        rowWithText(folders, "Music").findViewById(R.id.item_more_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The pin item is handed to the menu's click listener as a tap on it would be.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.popup_pin_folder));
        RecyclerView path = main.findViewById(R.id.rv_folder_text);
        // The path bar's root entry takes the tree back to its top level.
        rowWithText(path, main.getString(R.string.root_folder_name)).performClick();
        TestPhone.pass(500);
        assertShows(folders, "Music", storage);
        // "Music" must now come before the storage row, which shows that the pinned folder sits on
        // top.
        assertEquals(Arrays.asList("Music", storage), order(folders, "Music", storage));
    }

    /** Folders tab: it opens on the tree, whose switch turns to the database's folder list; the list's switch goes back. */
    @Test
    public void foldersTab_switchTurnsTheTreeToTheFolderListAndBack() throws Exception {
        MainActivity main = start();
        tab(main, 4);
        RecyclerView tree = main.findViewById(R.id.rv_audio);
        assertShows(tree, TestSongs.musicDir().getParentFile().getName());
        // Both folder screens have their own btn_show_root, so each lookup is scoped to its
        // container. The switch is driven by a raw ACTION_UP touch, not performClick.
        main.findViewById(R.id.fr_tree_folder).findViewById(R.id.btn_show_root)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        RecyclerView folders = main.findViewById(R.id.rv_folders);
        assertShows(folders, "Music");
        // The tree is hidden while the folder list is shown.
        assertFalse(tree.isShown());
        main.findViewById(R.id.fr_folder_details).findViewById(R.id.btn_show_root)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The pause lets the switch back to the tree take effect before visibility is checked.
        TestPhone.pass(500);
        assertTrue(tree.isShown());
        assertFalse(folders.isShown());
    }

    /**
     * Reads TestMediaStore's private static "current" by reflection; it is the store that
     * TestSongs.add writes into.
     */
    private static TestMediaStore currentStore() {
        return ReflectionHelpers.getStaticField(TestMediaStore.class, "current");
    }

    private static int titleIndex(KoreanSearchAdapter adapter, String title) {
        // The loop has no bound of its own. Callers first check that the title is shown, so the
        // search is expected to end on a hit.
        for (int i = 0; ; i++) {
            // getSongTitle is private, so it is called by reflection with an int index.
            String t = ReflectionHelpers.callInstanceMethod(adapter, "getSongTitle",
                    ReflectionHelpers.ClassParameter.from(int.class, i));
            if (title.equals(t)) return i;
        }
    }
}
