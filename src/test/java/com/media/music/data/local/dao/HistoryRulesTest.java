/*
 * Checks how the DAO helper keeps play history and played positions, using the helper and the
 * song, count and app fixtures that DaoRulesBase provides. History tests add ids and read them
 * back as ids, songs or a count. Position tests first set the save-played-song preference, which
 * decides whether a position is stored at all.
 */
package com.media.music.data.local.dao;

import static org.junit.Assert.*;

import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** Play history (recently played) and played positions, both keyed by MediaStore id. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest extends DaoRulesBase {

    @Test
    public void replayingASongKeepsOneHistoryRowAndMovesItToTheNewestPlace() throws Exception {
        helper.addSongHistory(1);
        // The 2 ms sleeps give each add a later time than the one before, so the order asserted
        // below is not left to ties.
        Thread.sleep(2);
        helper.addSongHistory(2);
        Thread.sleep(2);
        helper.addSongHistory(1);
        // Id 1 appears once and after 2, because its second add moved it to the newest end.
        assertEquals(Arrays.asList(2L, 1L), helper.getSongListIdInHistory());
        assertEquals(2, count("HISTORY", null));
    }

    @Test
    public void historySongsAreTheStoredSongsWithExistingFilesInTheChosenOrder() throws Exception {
        Song a = song(1, "a", 3000);
        Song b = song(2, "b", 1000);
        Song gone = song(3, "gone", 2000);
        helper.saveSongs(Arrays.asList(a, b, gone));
        // Song 3 keeps its song row and its history row but loses its file.
        new File(gone.data).delete();
        for (long id = 1; id <= 3; id++) {
            helper.addSongHistory(id);
        }
        // Durations of 1000 and 3000 put b before a, while sorting by name puts a first.
        assertEquals(Arrays.asList(b, a), helper.getSongListInHistory(SongSort.DURATION, true));
        assertEquals(Arrays.asList(a, b), helper.getSongListInHistory(SongSort.NAME, true));
        // The count is 2, not 3, because it also skips the song whose file is missing.
        assertEquals(2, helper.getSongCountInHistory());
    }

    @Test
    public void deletedHistoryEntryIsGone() {
        helper.addSongHistory(1);
        helper.addSongHistory(2);
        helper.deleteSongHistory(1);
        assertFalse(helper.isExistSongInHistory(1));
        assertEquals(Collections.singletonList(2L), helper.getSongListIdInHistory());
    }

    @Test
    public void playedPositionIsNotKeptWhenSavingIsOff() {
        AppPreferences.setSavePlayedSong(app, false);
        helper.addSongInPlayedPosition(1, 500);
        assertFalse(helper.isExistSongInPlayedPosition(1));
        // Nothing was stored, so the lookup gives 0.
        assertEquals(0, helper.getPlayedPosition(1));
    }

    @Test
    public void laterPlayedPositionReplacesTheEarlierOne() {
        AppPreferences.setSavePlayedSong(app, true);
        helper.addSongInPlayedPosition(1, 500);
        helper.addSongInPlayedPosition(1, 900);
        helper.addSongInPlayedPosition(2, 100);
        assertEquals(900, helper.getPlayedPosition(1));
        // There are two rows, one per song, so the second save for id 1 overwrote the first.
        assertEquals(2, count("PLAYED_POSITION", null));
        helper.clearSongInPlayedPosition();
        assertEquals(0, helper.getPlayedPosition(1));
    }
}
