/*
 * Checks which stored songs the helper's song lists return, covering the short-song settings,
 * excluded songs and folders, audiobooks, rescans of known files and folder deletion. Songs enter
 * through the DaoRulesBase scan fixture, are changed through helper calls and are checked through
 * list and lookup results.
 */
package com.media.music.data.local.dao;

import static org.junit.Assert.*;

import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Which stored songs the song lists show: excluded songs and folders, short songs, rescans. */
@RunWith(RobolectricTestRunner.class)
public class SongFilterRulesTest extends DaoRulesBase {

    @Test
    public void songsShorterThanTheHideThresholdAreLeftOutOfEverySongList() throws Exception {
        // 29999 ms is one below 30000 and 30000 is exactly on it, so the expected list shows that
        // songs of exactly 30000 ms are kept.
        Song tooShort = song(1, "short", 29999);
        Song atLimit = song(2, "limit", 30000);
        for (Song s : Arrays.asList(tooShort, atLimit)) {
            s.setAlbumName("Al");
            s.setArtistName("Ar");
        }
        scan(tooShort, atLimit);
        // The setting is turned on after the scan, so it applies when the lists are read.
        AppPreferences.setIgnoreLessThan30Sec(app, true);
        List<Song> expected = Collections.singletonList(atLimit);
        assertEquals(expected, helper.getSongList());
        assertEquals(expected, helper.getSongList(SongSort.NAME, true));
        // The same single song must come back from every list, whether by artist, album or folder.
        assertEquals(expected, helper.getSongListOfArtist("Ar", null, true));
        assertEquals(expected, helper.getSongListInAlbum("Al", null, true));
        assertEquals(expected, helper.getSongListInFolder(atLimit.getFolderId(), null, true));
    }

    @Test
    public void shortSongsStayWhenHidingIsOff() throws Exception {
        Song tooShort = song(1, "short", 1000);
        scan(tooShort);
        // With hiding off, a 1000 ms song stays listed.
        AppPreferences.setHideSong(app, false);
        assertEquals(Collections.singletonList(tooShort), helper.getSongList(null, true));
    }

    @Test
    public void excludedSongsMoveFromTheSongListToTheExcludedListAndBack() throws Exception {
        Song a = song(1, "a", 1000);
        Song b = song(2, "b", 1000);
        scan(a, b);
        helper.excludeSongs(Collections.singletonList(a), true);
        assertEquals(Collections.singletonList(b), helper.getSongList(SongSort.NAME, true));
        assertEquals(Collections.singletonList(a), helper.getExcludeSongList(null, true));
        // The excluded list itself is passed back, so what the helper returns can be included
        // again.
        helper.includeSongs(helper.getExcludeSongList(null, true));
        assertEquals(Arrays.asList(a, b), helper.getSongList(SongSort.NAME, true));
        // Including also clears the flag read by getExcludeOnlySongList.
        assertFalse(helper.getSongByPath(a.data).getExcludeOnlySongList());
    }

    @Test
    public void audiobooksAreLeftOutOfTheSongList() throws Exception {
        Song plain = song(1, "plain", 1000);
        Song book = song(2, "book", 1000);
        // The audiobook flag is set before the scan, so it is stored with the song.
        book.setIsAudioBook(1);
        scan(plain, book);
        assertEquals(Collections.singletonList(plain), helper.getSongList());
        assertEquals(Collections.singletonList(plain), helper.getSongList(null, true));
    }

    @Test
    public void audiobookSongsCarryTheirStatusAndSeekAndFinishedOnesAreLeftOut() throws Exception {
        Song listening = song(1, "listening", 1000);
        Song finished = song(2, "finished", 1000);
        scan(listening, finished);
        // Song 1's entry has seek 700 and status 1, song 2's entry has status 0, and id 3 has no
        // stored song; only song 1 comes back.
        helper.saveAudioBooks(Arrays.asList(new AudioBook(1, 700, 1), new AudioBook(2, 0, 0),
                new AudioBook(3, 50, 1)));
        List<Song> books = helper.getAllSongsInAudioBook();
        assertEquals(Collections.singletonList(listening), books);
        assertEquals(1, books.get(0).isAudioBook);
        // The returned song carries the values from its audiobook entry.
        assertEquals(700, books.get(0).seekPos);
    }

    @Test
    public void rescanKeepsStoredExclusionAndNamesOnTheSameRow() throws Exception {
        Song stored = song(1, "a", 1000);
        scan(stored);
        stored.setAlbumName("Edited album");
        helper.updateSong(stored);
        // The exclusion and the edited album must both survive the rescan below.
        helper.excludeSongs(Collections.singletonList(stored), false);
        // The rescan uses a fresh object for the same file, and the single row afterwards shows
        // that it updated the stored row rather than adding one.
        scan(song(1, "a", 1000));
        assertEquals(1, count("SONG", null));
        Song after = helper.getSongByPath(stored.data);
        assertTrue(after.getExclude());
        assertEquals("Edited album", after.getAlbumName());
    }

    @Test
    public void excludingAFolderExcludesItsSongsAndMovesItBetweenFolderLists() throws Exception {
        Song a = song(1, "a", 1000);
        Song other = song(2, "other", 1000);
        // Song 2 is moved into a second folder and its file is created, so the scan yields two
        // folders.
        other.setData(new File(dir("other"), "other.mp3").getPath());
        new File(other.data).createNewFile();
        scan(a, other);
        Folder music = helper.getFolderByPath(dir("music").getPath());
        Folder otherFolder = helper.getFolderByPath(dir("other").getPath());

        helper.excludeFolder(music, true);
        assertTrue(helper.isExcludeFolder(music.getId()));
        assertFalse(helper.isExcludeFolder(otherFolder.getId()));
        assertEquals(Collections.singletonList(music), helper.getExcludeFolder());
        assertEquals(Collections.singletonList(otherFolder), helper.getIncludeFolder());
        // Excluding the folder also hides song a from the song list.
        assertEquals(Collections.singletonList(other), helper.getSongList());

        // The list form with false makes both folders included again and lists both songs.
        helper.excludeFolders(Collections.singletonList(music), false);
        assertEquals(2, helper.getIncludeFolder().size());
        assertEquals(Arrays.asList(a, other), helper.getSongList());
    }

    @Test
    public void deletingAFolderDeletesItsSongFilesRowsAndJoins() throws Exception {
        Song a = song(1, "a", 1000);
        scan(a);
        helper.saveSongToPlaylist(a, playlist("P").getId());
        Folder music = helper.getFolderByPath(dir("music").getPath());
        helper.deleteFolder(music);
        // Unlike deleteSong, deleting the folder removes the song's file from disk.
        assertFalse(new File(a.data).exists());
        assertEquals(0, count("SONG", null));
        assertEquals(0, count("JOIN_SONG_WITH_PLAY_LIST", null));
        assertNull(helper.getFolder(music.getId()));
    }

    @Test
    public void unknownSongLookedUpByMediaStoreIdIsStoredAndGetsItsRowId() throws Exception {
        Song fresh = song(9, "n", 1000);
        // The first lookup returns null, but it still stores the song and sets the row id on the
        // passed object.
        assertNull(helper.getSongByCursoID(fresh));
        assertNotNull(fresh.getId());
        // A fresh object for the same song finds that row, and no second row is added.
        assertEquals(fresh.getId(), helper.getSongByCursoID(song(9, "n", 1000)).getId());
        assertEquals(1, count("SONG", null));
    }
}
