package com.media.music.pservices;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The play counts behind the "most played" list. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryStoreTest {

    /** The ids of this test (above 900) in cursor order; the store is shared with other tests. */
    private List<Long> ids(Cursor cursor) {
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("song_id"));
            if (id > 900) {
                ids.add(id);
            }
        }
        cursor.close();
        return ids;
    }

    @Test
    public void mostPlayedComeFirstAndEqualCountsGoToTheLatestPlayed() throws Exception {
        PlayHistoryStore store = PlayHistoryStore.getInstance(RuntimeEnvironment.getApplication());
        store.addSongId(901);
        store.addSongId(902);
        store.addSongId(902);
        Thread.sleep(2);
        store.addSongId(903);
        assertEquals(Arrays.asList(902L, 903L, 901L), ids(store.queryRecentIds(99)));
        store.removeSongId(902);
        assertEquals(Arrays.asList(903L, 901L), ids(store.queryRecentIds(99)));
    }
}
