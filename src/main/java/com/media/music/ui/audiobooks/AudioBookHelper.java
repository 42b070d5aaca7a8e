/*
 * Static helpers that read and update stored audiobook records, which are matched to songs by
 * cursor id. applySeekState copies a stored record into an in-memory Song. resetAudioBook clears a
 * song's audiobook status in storage and then posts a list-changed event on the default EventBus.
 */
package com.media.music.ui.audiobooks;

import com.media.music.database.DatabaseManager;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AudioBookHelper {

    public static List<AudioBook> getAudioBooks() {
        return DatabaseManager.getInstance().getHelper().getAudioBookList();
    }

    // Copies the stored seek position into the song and returns its audiobook status, or 0 if not stored.
    public static int applySeekState(Song p, List<AudioBook> list) {
        int seekState = 0;
        if (p == null || list == null || list.isEmpty()) {
            return seekState;
        }
        // Linear scan where the first match wins. For example, a song with cursor id 42 and a
        // record for track 42 with status 1 gets that record's seek position and returns 1. With
        // no match, seekPos is left unchanged.
        for (AudioBook audioBook: list) {
            if (p.getCursorId() == audioBook.getTrackId()) {
                p.seekPos = audioBook.getSeekPos();
                seekState = audioBook.getStatus();
                break;
            }
        }
        return seekState;
    }

    public static void resetAudioBook(Song song) {
        DatabaseManager dbManager = DatabaseManager.getInstance();
        GreenDAOHelper helper = dbManager.getHelper();
        final AudioBook book = helper.getAudioBookList(song.cursorId);
        // With no stored record, a new one is saved with status 0 and the song's current seek
        // position. An existing record keeps its stored seek position and only has its status
        // zeroed.
        if (book == null) {
            helper.saveAudioBook(new AudioBook(song.getCursorId(), song.seekPos, 0));
            song.isAudioBook = 0;
        } else {
            book.setStatus(0);
            helper.updateAudioBook(book);
            song.isAudioBook = 0;
        }
        // Posted only after the storage write, so any subscriber that reloads sees the new status.
        EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
    }
}
