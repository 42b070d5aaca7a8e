/*
 * Loads recently added music from the MediaStore. querySongCursor builds a filter from a date
 * floor, the user's minimum-duration preference and the excluded folders, and it sorts newest
 * first. loadSongs maps each row to a Song, skipping rows whose file is missing and filling in
 * "<unknown>" for a null album or artist. The cursor is closed once every row has been read.
 */
package com.media.music.pservices.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.media.music.actions.FolderSettings;
import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.PrefsStore;
import com.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SongLoader {

    /**
     * Columns are read by position and must follow the projection order in querySongCursor.
     */
    public static List<Song> loadSongs(Context mContext) {
        List<Song> songsList = new ArrayList<>();
        Cursor cursor = querySongCursor(mContext);
        if (cursor != null && cursor.moveToFirst()) {
            do {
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

                // In a do-while loop, continue still evaluates moveToNext, so skipped rows do not
                // stall the loop.
                if (data == null || data.isEmpty())
                    continue;

                // Files the MediaStore still lists but that are no longer on disk are logged and
                // skipped.
                File checkFile = new File(data);
                if (!checkFile.exists()) {
                    DebugLog.loge("Path not exist: " + data);
                    continue;
                }

                // A null album or artist name becomes "<unknown>", so Song never receives null for
                // these names.
                if (albumName == null)
                    albumName = "<unknown>";
                if (artistName == null)
                    artistName = "<unknown>";

                Song song = new Song(id, title, trackNumber, year, duration, data, dateModified,
                        dateAdded, size, albumId, albumName, artistId, artistName);
                songsList.add(song);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();

        return songsList;
    }

    public static final Cursor querySongCursor(Context context) {
        // The floor is now minus 28 days in seconds (60*60*24*28 = 2,419,200), matching
        // MediaStore's date_added, which is in seconds.
        long filterTimeSeconds = (System.currentTimeMillis() / 1000) - (60 * 60 * 24 * 28);
        PrefsStore prefsStore = PrefsStore.getInstance(context);

        long timesAddedSecond = prefsStore.getRecentlyAddedTime();
        // The stored "recently added" time is raised to the 28-day floor when it is older.
        // Example: a stored time 40 days back becomes the 28-day mark, while one 10 days back is
        // kept.
        if (timesAddedSecond < filterTimeSeconds) {
            timesAddedSecond = filterTimeSeconds;
        }

        String PROJECTION_COLUMNS[] = {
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
        StringBuilder where = new StringBuilder();
        // Only rows with is_music=1, a non-empty title and a date_added after the threshold are
        // selected.
        String selection = "is_music=1 AND title != '' AND date_added>" + timesAddedSecond;
        // The first duration preference that is set, in the order 30, 60, 90, 0, 120, 150 seconds,
        // adds its clause. If none is set, `where` stays empty and the base selection is used as
        // is.
        if (AppPreferences.isIgnoreLessThan30Sec(context)) {
            where.append(selection);
            selection = " AND duration > 30000";
        } else if (AppPreferences.isIgnoreLessThan60Sec(context)) {
            where.append(selection);
            selection = " AND duration > 60000";
        } else if (AppPreferences.isIgnoreLessThan90Sec(context)) {
            where.append(selection);
            selection = " AND duration > 90000";
        } else if (AppPreferences.isIgnoreLessThan0Sec(context)) {
            where.append(selection);
            selection = " AND duration > 0";
        } else if (AppPreferences.isIgnoreLessThan120Sec(context)) {
            where.append(selection);
            selection = " AND duration > 120000";
        } else if (AppPreferences.isIgnoreLessThan150Sec(context)) {
            where.append(selection);
            selection = " AND duration > 150000";
        }

        String sel = where.append(selection).toString();

        List<String> excludedFolders = FolderSettings.getExcludeFolders(context);

        // Folders are reduced so that no kept entry is a prefix of another. A shorter folder
        // replaces a longer saved one, and a folder that extends a saved one is skipped.
        List<String> savedFoldersUniq = new ArrayList<>();
        for (int i = 0; i < excludedFolders.size(); i++) {
            String folder = excludedFolders.get(i).trim();
            if (folder != null && !folder.isEmpty()) {
                if (savedFoldersUniq.size() > 0) {
                    // 0: add, 1: already saved, 2: a shorter saved path is contained in this one
                    int strFind = 0;
                    Iterator<String> iterator = savedFoldersUniq.iterator();
                    while (iterator.hasNext()) {
                        String saved = iterator.next();
                        if (saved.startsWith(folder) && saved.length() != folder.length()) {
                            // this folder replaces a longer saved path
                            iterator.remove();
                            break;
                        }
                        if (folder.startsWith(saved) && saved.length() != folder.length()) {
                            strFind = 2;
                            break;
                        }
                        if (folder.equals(saved)) {
                            strFind = 1;
                            break;
                        }
                    }
                    if (strFind == 0) {
                        savedFoldersUniq.add(folder);
                    }
                } else {
                    savedFoldersUniq.add(folder);
                }
            }
        }

        // Each kept folder adds one "_data NOT LIKE ?" clause and a "path%" argument, so paths
        // under that prefix are excluded.
        String[] selectionArgs = new String[savedFoldersUniq.size()];
        String path;
        for (int i = 0; i < savedFoldersUniq.size(); i++) {
            path = savedFoldersUniq.get(i).trim();
            selectionArgs[i] = path + "%";
            sel += " AND _data NOT LIKE ?";
        }

        // Returns null if the query throws a SecurityException or the resolver gives no cursor.
        // loadSongs treats null as no songs.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION_COLUMNS,
                    sel,
                    selectionArgs,
                    "date_added DESC");
        } catch (SecurityException ignored) {
        }
        return cursor;
    }
}
