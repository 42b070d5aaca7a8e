/*
 * Keeps one row per song id in a SQLite table with its play count and the time of its last play,
 * behind a single process-wide helper. A play is recorded by trying an UPDATE first and inserting
 * a new row only when no row matched. Reads return ids ranked by count, then recency. Every public
 * method is synchronized on the instance, so one thread's update-then-insert cannot interleave
 * with another's.
 */
package com.media.music.pservices;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

/**
 * Counts how often each song (MediaStore id) was played, for the "most played" list.
 */
public class PlayHistoryStore extends SQLiteOpenHelper {

    private static PlayHistoryStore instance;

    private PlayHistoryStore(Context context) {
        super(context, "play_history.db", null, 1);
    }

    public static synchronized PlayHistoryStore getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the long-lived singleton from retaining an
            // activity.
            instance = new PlayHistoryStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Since song_id is the primary key, inserting an id that already exists would fail, which
        // is why addSongId updates before inserting.
        db.execSQL("CREATE TABLE play_history (song_id INTEGER PRIMARY KEY, play_count INTEGER NOT NULL, time_played INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds one play of the song, stamped with the current time.
     */
    public synchronized void addSongId(long songId) {
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement update = db.compileStatement(
                "UPDATE play_history SET play_count = play_count + 1, time_played = ? WHERE song_id = ?");
        update.bindLong(1, System.currentTimeMillis());
        update.bindLong(2, songId);
        // A count of 0 means the song has no row yet. For example, the first play inserts a row
        // with count 1, and the second play updates it to 2.
        boolean updated = update.executeUpdateDelete() > 0;
        update.close();
        if (!updated) {
            ContentValues values = new ContentValues();
            values.put("song_id", songId);
            values.put("play_count", 1);
            values.put("time_played", System.currentTimeMillis());
            db.insert("play_history", null, values);
        }
    }

    /**
     * Column "song_id" of at most limit songs, the most played first and, among equal counts, the
     * most recently played first.
     */
    public synchronized Cursor queryRecentIds(int limit) {
        // The caller owns the returned cursor and must close it.
        return getReadableDatabase().rawQuery(
                "SELECT song_id FROM play_history ORDER BY play_count DESC, time_played DESC LIMIT ?",
                new String[]{String.valueOf(limit)});
    }

    public synchronized void removeSongId(long songId) {
        // Deleting an id that has no row changes nothing.
        getWritableDatabase().delete("play_history", "song_id = ?", new String[]{String.valueOf(songId)});
    }
}
