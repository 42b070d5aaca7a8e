package com.media.music.data.local.dao;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.media.music.data.models.Folder;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Shared set-up of the data-rule tests: the helper the started app opened, and songs whose files
 * exist under the app's files folder unless told otherwise.
 */
abstract class DaoRulesBase {

    Application app;
    GreenDAOHelper helper;

    @Before
    public void openHelper() {
        app = RuntimeEnvironment.getApplication();
        helper = DatabaseManager.getInstance().getHelper();
    }

    File dir(String name) {
        File dir = new File(app.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** A song (not yet stored) whose file exists in folder "music". */
    Song song(long cursorId, String title, long duration) throws IOException {
        File file = new File(dir("music"), title + ".mp3");
        file.createNewFile();
        return new Song(cursorId, title, 1, 2000, duration, file.getPath(), cursorId, cursorId, 10, 1,
                "Album " + title, 2, "Artist " + title);
    }

    /** Stores songs as the library scan does: the row of each parent folder first, then the songs. */
    void scan(Song... songs) {
        for (Song song : songs) {
            File parent = new File(song.data).getParentFile();
            Folder folder = helper.getFolderByPath(parent.getPath());
            if (folder == null) {
                folder = new Folder(parent.getName(), parent.getPath(), parent.lastModified());
                helper.saveFolder(folder);
            }
            song.setFolderId(folder.getId());
        }
        helper.saveSongs(Arrays.asList(songs));
    }

    /** Rows of a table matching where, read through a connection of its own. */
    long count(String table, String where, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("local-music-db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, table, where, args);
        } finally {
            db.close();
        }
    }

    Playlist playlist(String name) {
        Playlist playlist = new Playlist(null, name, false, 0L, 0L);
        helper.savePlayList(playlist);
        return playlist;
    }
}
