/*
 * Builds a version-1 database by hand and checks that DatabaseUpgradeHelper upgrades it to version
 * 2 in place. The older rows must survive the upgrade, and the tables that version 1 lacks must
 * work afterwards.
 */
package com.media.music.data.local.dao;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.media.music.data.models.AudioBookDao;
import com.media.music.data.models.DaoMaster;
import com.media.music.data.models.DaoSession;
import com.media.music.data.models.FolderDao;
import com.media.music.data.models.JoinSongWithPlayListDao;
import com.media.music.data.models.PlaylistDao;
import com.media.music.data.models.SongDao;
import com.media.music.database.preferences.AppPreferences;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening a version 1 database (no history, no played positions) upgrades it in place. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeHelperTest {

    @Test
    public void versionOneDatabaseKeepsItsRowsAndGainsHistoryAndPlayedPositions() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase v1 = context.openOrCreateDatabase("v1-db", Context.MODE_PRIVATE, null);
        Database db = new StandardDatabase(v1);
        // The false means the plain CREATE TABLE is used without IF NOT EXISTS, which is fine
        // because the database file is new.
        PlaylistDao.createTable(db, false);
        JoinSongWithPlayListDao.createTable(db, false);
        FolderDao.createTable(db, false);
        AudioBookDao.createTable(db, false);
        SongDao.createTable(db, false);
        v1.execSQL("INSERT INTO PLAYLIST (PLAYLIST_NAME, FAVORITE, CREATED, MODIFIED) VALUES (?, 0, 0, 0)",
                new Object[]{"Kept"});
        // Sets SQLite's user_version, the number SQLiteOpenHelper compares with its own to decide
        // on an upgrade; closing lets the helper open the file fresh.
        v1.setVersion(1);
        v1.close();

        DatabaseUpgradeHelper openHelper = new DatabaseUpgradeHelper(context, "v1-db");
        // getWritableDb opens the file and runs the upgrade before any query.
        DaoSession session = new DaoMaster(openHelper.getWritableDb()).newSession();
        GreenDAOHelper helper = new GreenDAOHelper(context, session);
        assertEquals("Kept", helper.getPlaylistByName("Kept").getPlaylistName());
        helper.addSongHistory(4);
        assertEquals(1, helper.getSongListIdInHistory().size());
        // The played-position preference is turned on before a position is stored, as in
        // GreenDAOHelperTest.
        AppPreferences.setSavePlayedSong(context, true);
        helper.addSongInPlayedPosition(4, 1234);
        assertEquals(1234, helper.getPlayedPosition(4));
        // Confirms the stored version moved from 1 to 2.
        assertEquals(2, openHelper.getWritableDatabase().getVersion());
        openHelper.close();
    }
}
