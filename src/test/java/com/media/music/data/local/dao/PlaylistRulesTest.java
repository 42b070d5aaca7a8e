/*
 * Checks the DAO helper's playlist rules: the favorites playlist, the built-in lists shown ahead
 * of it, adding and removing songs, and when a song row or a join row is deleted. Each test builds
 * playlists and songs with the DaoRulesBase fixtures and checks the results through the helper's
 * lookups. Songs are often passed as fresh objects with the same id, name and duration, so the
 * checks rest on equal values rather than on the same instance.
 */
package com.media.music.data.local.dao;

import static org.junit.Assert.*;

import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.data.models.sorts.SongSort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Favorites, playlists and the joins between songs and playlists. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRulesTest extends DaoRulesBase {

    /**
     * Reduces playlists to their ids so that orders can be compared as plain lists.
     */
    private List<Long> ids(List<Playlist> playlists) {
        List<Long> ids = new ArrayList<>();
        for (Playlist p : playlists) {
            ids.add(p.getId());
        }
        return ids;
    }

    @Test
    public void favoriteIsCreatedOnceAndListedAfterTheBuiltInListsAheadOfStoredOnes() {
        Playlist b = playlist("B");
        Playlist a = playlist("A");
        List<Playlist> first = helper.getPlaylistList(PlaylistSort.NAME, true, true);
        // The second call must return the same ids, so listing does not make a second favorites
        // playlist.
        List<Playlist> second = helper.getPlaylistList(PlaylistSort.NAME, true, true);
        Long favoriteId = helper.getFavoritesPlaylist().getId();
        // Ids -3, -1 and -2 are the built-in lists, then comes favorites, then the stored
        // playlists by name, so A precedes B even though B was made first.
        assertEquals(Arrays.asList(-3L, -1L, -2L, favoriteId, a.getId(), b.getId()), ids(first));
        assertEquals(ids(first), ids(second));
        // With the last flag false, only the two stored playlists are listed.
        assertEquals(Arrays.asList(a.getId(), b.getId()), ids(helper.getPlaylistList(PlaylistSort.NAME, true, false)));
    }

    @Test
    public void favoriteIsFoundByItsBareTitle() {
        helper.saveFavoritesPlaylist();
        assertEquals(helper.getFavoritesPlaylist().getId(), helper.getPlaylistByName("Favorites").getId());
    }

    @Test
    public void songIsAddedToAPlaylistOnceAndStoredOnFirstAdd() throws Exception {
        Playlist p = playlist("P");
        Song s = song(5, "s", 1000);
        assertTrue(helper.saveSongToPlaylist(s, p.getId()));
        assertNotNull(helper.getSongByPath(s.data));
        // A fresh object for song 5 is refused with false, so the duplicate check goes by values.
        assertFalse(helper.saveSongToPlaylist(song(5, "s", 1000), p.getId()));
        // The list form skips song 5 and adds only song 6.
        helper.saveSongToPlaylist(Arrays.asList(song(5, "s", 1000), song(6, "t", 1000)), p.getId());
        assertEquals(Arrays.asList(s, song(6, "t", 1000)), helper.getSongListOfPlaylist(p.getId(), SongSort.NAME, true));
    }

    @Test
    public void favoriteMembershipFollowsAddAndRemove() throws Exception {
        helper.saveFavoritesPlaylist();
        Song s = song(5, "s", 1000);
        assertFalse(helper.isExistSongInFavorites(s));
        helper.saveSongToPlaylist(s, helper.getFavoritesPlaylist().getId());
        assertTrue(helper.isExistSongInFavorites(song(5, "s", 1000)));
        helper.removeSongOutFavorite(song(5, "s", 1000));
        assertFalse(helper.isExistSongInFavorites(song(5, "s", 1000)));
    }

    @Test
    public void songLeavesTheDatabaseOnlyWhenItsLastPlaylistLetsItGo() throws Exception {
        helper.saveFavoritesPlaylist();
        Playlist p = playlist("P");
        Song s = song(5, "s", 1000);
        helper.saveSongToPlaylist(s, helper.getFavoritesPlaylist().getId());
        helper.saveSongToPlaylist(s, p.getId());
        helper.removeSongOutFavorite(s);
        // The song is still in P, so its row stays.
        assertNotNull(helper.getSongByPath(s.data));
        helper.removeSongOutPlaylist(s, p.getId());
        // P was its last playlist, so the row is gone.
        assertNull(helper.getSongByPath(s.data));
    }

    @Test
    public void playlistSongsWithoutFileAreDroppedWithTheirJoinsInEveryPlaylist() throws Exception {
        Playlist p = playlist("P");
        Playlist q = playlist("Q");
        Song kept = song(5, "kept", 1000);
        Song gone = song(6, "gone", 1000);
        helper.saveSongToPlaylist(Arrays.asList(kept, gone), p.getId());
        helper.saveSongToPlaylist(gone, q.getId());
        new File(gone.data).delete();
        assertEquals(Arrays.asList(kept), helper.getSongListOfPlaylist(p.getId(), null, true));
        // Reading P also dropped the missing song's join from Q.
        assertFalse(helper.isExistSongInPlayList(gone, q.getId()));
    }

    @Test
    public void playlistSongsFollowTheChosenSortAndDirection() throws Exception {
        Playlist p = playlist("P");
        Song shortSong = song(5, "b", 1000);
        Song longSong = song(6, "a", 2000);
        helper.saveSongToPlaylist(Arrays.asList(shortSong, longSong), p.getId());
        // Both sorts put the long song first: by duration descending, 2000 beats 1000, and by name
        // ascending, its title "a" beats "b".
        assertEquals(Arrays.asList(longSong, shortSong), helper.getSongListOfPlaylist(p.getId(), SongSort.DURATION, false));
        assertEquals(Arrays.asList(longSong, shortSong), helper.getSongListOfPlaylist(p.getId(), SongSort.NAME, true));
    }

    @Test
    public void deletingAPlaylistRemovesOnlyItsOwnJoins() throws Exception {
        Playlist p = playlist("P");
        Playlist q = playlist("Q");
        Song s = song(5, "s", 1000);
        helper.saveSongToPlaylist(s, p.getId());
        helper.saveSongToPlaylist(s, q.getId());
        helper.deletePlayList(p);
        assertNull(helper.getPlaylist(p.getId()));
        // The deleted playlist's joins are gone, while Q still holds the song.
        assertFalse(helper.isExistSongInPlayList(s, p.getId()));
        assertTrue(helper.isExistSongInPlayList(s, q.getId()));
    }

    @Test
    public void deletingASongRowRemovesItsJoins() throws Exception {
        Playlist p = playlist("P");
        Song s = song(5, "s", 1000);
        helper.saveSongToPlaylist(s, p.getId());
        helper.deleteSong(song(5, "s", 1000));
        assertNull(helper.getSongByPath(s.data));
        assertEquals(0, count("JOIN_SONG_WITH_PLAY_LIST", null));
        // Deleting the row leaves the file on disk.
        assertTrue(new File(s.data).exists());
    }
}
