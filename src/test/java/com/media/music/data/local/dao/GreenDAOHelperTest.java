/*
 * Uses the database the running application has already opened and takes one song through every
 * kind of row GreenDAOHelper handles. The steps run in order: the folder is stored, the song is
 * given the folder's id and stored, a playlist is created and linked, then history and a played
 * position are added. Each step is read back and compared by Song equality.
 */
package com.media.music.data.local.dao;

import static org.junit.Assert.*;

import android.app.Application;

import com.media.music.BaseApplication;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * The app's own database, opened by BaseApplication through DatabaseManager, carries songs,
 * playlists and their joins, folders, history and played positions through GreenDAOHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenDAOHelperTest {

    @Test
    public void helperOfStartedAppStoresAndQueriesEveryKindOfRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // The file is checked before DatabaseManager is first used in this test, so the database
        // must have been created when the app started.
        assertTrue(app.getDatabasePath("local-music-db").exists());
        GreenDAOHelper helper = DatabaseManager.getInstance().getHelper();

        File dir = new File(app.getFilesDir(), "music");
        dir.mkdirs();
        File file = new File(dir, "a.mp3");
        // The song's data path points at a real, empty file inside the app's files folder.
        file.createNewFile();
        Song song = new Song(7, "A", 1, 2000, 200000, file.getPath(), 0, 0, 10, 1, "Al", 2, "Ar");
        Folder folder = new Folder(dir.getName(), dir.getPath(), dir.lastModified());
        // saveFolder gives the folder its id, which setFolderId reads next; the folder must be
        // stored before the song is tied to it.
        helper.saveFolder(folder);
        song.setFolderId(folder.getId());
        helper.saveSongs(Arrays.asList(song));
        assertEquals(folder.getId(), helper.getFolderByPath(dir.getPath()).getId());
        // A null sort order with the flag true; the one stored song must come back from its folder
        // and from the full list.
        assertEquals(Arrays.asList(song), helper.getSongListInFolder(folder.getId(), null, true));
        assertEquals(Arrays.asList(song), helper.getSongList());

        Playlist playlist = new Playlist(null, "Mix", false, 1L, 1L);
        // The Playlist is built with a null id and gets one when saved; that id is what the song
        // is then linked to.
        helper.savePlayList(playlist);
        assertTrue(helper.saveSongToPlaylist(song, playlist.getId()));
        assertEquals(Arrays.asList(song), helper.getSongListOfPlaylist(playlist.getId(), null, true));

        // History is keyed by cursorId, 7 here, and read back as whole songs.
        helper.addSongHistory(song.cursorId);
        assertEquals(Arrays.asList(song), helper.getSongListInHistory(null, true));

        AppPreferences.setSavePlayedSong(app, true);
        // With the preference on, the position 4321 stored for cursorId 7 is read back unchanged.
        helper.addSongInPlayedPosition(song.cursorId, 4321);
        assertEquals(4321, helper.getPlayedPosition(song.cursorId));
    }
}
