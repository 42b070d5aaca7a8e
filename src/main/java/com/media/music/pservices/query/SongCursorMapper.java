/*
 * Runs MediaStore audio queries and maps their rows to Song objects. querySongs reads the sort
 * order from PrefsStore and passes it to querySongsSorted, which always adds a non-empty title
 * condition. toSongs walks a cursor, lets readSong skip rows without an existing file, and closes
 * the cursor when done.
 */
package com.media.music.pservices.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.media.music.data.models.Song;
import com.media.music.pservices.PrefsStore;

import java.io.File;
import java.util.ArrayList;

public class SongCursorMapper {
    /**
     * readSong reads these columns by position 0–12, so reordering this array changes which value
     * goes into each Song field.
     */
    protected static final String[] PROJECTION_COLUMNS = new String[]{
            "_id",
            "title",
            "track",
            "year",
            "duration",
            "_data",
            "date_modified",
            "album_id",
            "album",
            "artist_id",
            "artist",
            "date_added",
            "_size"
    };

    /**
     * Closes the cursor even after reading, so callers must not use it afterwards. A null or empty
     * cursor gives an empty list.
     */
    public static ArrayList<Song> toSongs(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Song song = readSong(cursor);
                if (song != null) {
                    songs.add(song);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return songs;
    }

    private static Song readSong(Cursor cursor) {
        int id = cursor.getInt(0);
        String title = cursor.getString(1);
        int trackNumber = cursor.getInt(2);
        int year = cursor.getInt(3);
        long duration = cursor.getLong(4);
        String data = cursor.getString(5);
        long dateModified = cursor.getLong(6);
        int albumId = cursor.getInt(7);
        String albumName = cursor.getString(8);
        int artistId = cursor.getInt(9);
        String artistName = cursor.getString(10);
        long dateAdded = cursor.getLong(11);
        long size = cursor.getLong(12);

        // Rows with no path, or whose file is gone from disk, map to null and are dropped by
        // toSongs.
        if (data == null || data.isEmpty())
            return null;

        File checkFile = new File(data);
        if (!checkFile.exists()) {
            return null;
        }

        return new Song(id, title, trackNumber, year, duration, data, dateModified,
                dateAdded, size, albumId, albumName, artistId, artistName);
    }

    public static Cursor querySongs(Context context, String selection, String[] selectionArgs) {
        PrefsStore prefs = PrefsStore.getInstance(context);
        String sortOrder = prefs.getSongSortOrder();
        return querySongsSorted(context, selection, selectionArgs, sortOrder);
    }

    /**
     * An empty or blank selection leaves only "title != ''"; otherwise the caller's clause is
     * ANDed after it.
     */
    public static Cursor querySongsSorted(Context context, String selection, String[] selectionArgs, String sortOrder) {
        String where;
        if (selection == null || selection.trim().equals("")) {
            where = "title != ''";
        } else {
            where = "title != '' AND " + selection;
        }

        Cursor cursor = null;
        // A SecurityException from the resolver is swallowed, so the method returns null in that
        // case.
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION_COLUMNS,
                    where,
                    selectionArgs,
                    sortOrder);
        } catch (SecurityException ignored) {
        }
        return cursor;
    }
}
