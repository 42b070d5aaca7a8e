/*
 * Loads recently played songs from the MediaStore, applying the user's minimum-duration preference
 * and excluded-folder filters. The queue path reads up to 99 recent ids from PlayHistoryStore, and
 * buildIdCursor turns them into an id-restricted MediaStore query wrapped in a SongIdCursor.
 * getHistoryCursor then removes from the store each id the wrapper reports through getMissingIds,
 * and getQueueSongs maps the cursor to Song objects. getHistorySongs follows a separate path: it
 * takes its ids from the database helper, applies the same filters and returns the mapped list
 * directly.
 */
package com.media.music.pservices.query;

import android.content.Context;
import android.database.Cursor;

import com.media.music.actions.FolderSettings;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.PlayHistoryStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryQueueLoader {

    /**
     * Returns null when the history cursor is null or empty, or when the MediaStore query yields
     * no cursor; otherwise it wraps the filtered query together with the history ids in their
     * original order.
     */
    private static SongIdCursor buildIdCursor(Context context, Cursor cursor, int columnIndex) {
        SongIdCursor songCursor = null;
        if (cursor != null && cursor.moveToFirst()) {
            StringBuilder selection = new StringBuilder();
            selection.append("_id");
            selection.append(" IN (");
            // Each id is stored at its cursor position, so the array keeps the history order.
            // Example: rows 5, 9, 2 give ids {5,9,2} and "_id IN (5,9,2)".
            long[] ids = new long[cursor.getCount()];
            long id = cursor.getLong(columnIndex);
            selection.append(id);
            ids[cursor.getPosition()] = id;
            while (cursor.moveToNext()) {
                selection.append(",");
                id = cursor.getLong(columnIndex);
                ids[cursor.getPosition()] = id;
                selection.append(String.valueOf(id));
            }
            selection.append(")");

            StringBuilder where = new StringBuilder();
            String sel = selection.toString();
            // The duration preferences are checked in a fixed order (30, 60, 90, 0, 120, 150
            // seconds), and only the first one that is set adds a clause. Example: with the
            // 60-second option set, the result is "_id IN (5,9,2) AND duration > 60000".
            if (AppPreferences.isIgnoreLessThan30Sec(context)) {
                where.append(sel);
                sel = " AND duration > 30000";
            } else if (AppPreferences.isIgnoreLessThan60Sec(context)) {
                where.append(sel);
                sel = " AND duration > 60000";
            } else if (AppPreferences.isIgnoreLessThan90Sec(context)) {
                where.append(sel);
                sel = " AND duration > 90000";
            } else if (AppPreferences.isIgnoreLessThan0Sec(context)) {
                where.append(sel);
                sel = " AND duration > 0";
            } else if (AppPreferences.isIgnoreLessThan120Sec(context)) {
                where.append(sel);
                sel = " AND duration > 120000";
            } else if (AppPreferences.isIgnoreLessThan150Sec(context)) {
                where.append(sel);
                sel = " AND duration > 150000";
            }
            // When no preference matched, `where` is still empty, so this yields just the IN
            // clause.
            sel = where.append(sel).toString();

            List<String> excludedFolders = FolderSettings.getExcludeFolders(context);

            // Reduces the excluded folders to a list of prefixes where no entry starts with
            // another. Example: "/a/b", "/a", "/a/b/c" leave only "/a". The match is a plain
            // string prefix, so "/mus" also covers "/music".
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
                            // This folder is a shorter prefix of a saved entry, so that entry is
                            // dropped. The loop stops with strFind still 0, so the folder is added
                            // below.
                            if (saved.startsWith(folder) && saved.length() != folder.length()) {
                                // this folder replaces a longer saved path
                                iterator.remove();
                                break;
                            }
                            // A saved entry is already a prefix of this folder, so the folder adds
                            // nothing new.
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

            // Each remaining folder becomes a "path%" argument paired with one "_data NOT LIKE ?"
            // clause, so the number of placeholders matches the number of arguments.
            String[] selectionArgs = new String[savedFoldersUniq.size()];
            String path;
            for (int i = 0; i < savedFoldersUniq.size(); i++) {
                path = savedFoldersUniq.get(i).trim();
                selectionArgs[i] = path + "%";
                sel += " AND _data NOT LIKE ?";
            }

            // Also adds the "title != ''" condition and sorts by the user's song sort order.
            Cursor c = SongCursorMapper.querySongs(context, sel, selectionArgs);
            if (c != null) {
                songCursor = new SongIdCursor(c, ids, "_id");
            }
        }
        return songCursor;
    }

    /**
     * toSongs closes the cursor, and rows whose file path is empty or no longer exists on disk are
     * left out.
     */
    public static ArrayList<Song> getQueueSongs(Context context) {
        return SongCursorMapper.toSongs(getHistoryCursor(context));
    }

    /**
     * Ids reported as missing are removed from the play history, so later loads stop asking for
     * them. The returned cursor may be null.
     */
    public static Cursor getHistoryCursor(Context context) {
        SongIdCursor cursor = getHistoryIdCursor(context);
        if (cursor != null) {
            ArrayList<Long> listIds = cursor.getMissingIds();
            if (listIds != null && listIds.size() > 0) {
                for (long playedId : listIds) {
                    PlayHistoryStore.getInstance(context).removeSongId(playedId);
                }
            }
        }
        return cursor;
    }

    private static SongIdCursor getHistoryIdCursor(Context context) {
        // Asks the store for at most 99 recent song ids, read from its "song_id" column.
        Cursor historyCursor = PlayHistoryStore.getInstance(context).queryRecentIds(99);
        try {
            SongIdCursor idCursor = buildIdCursor(context, historyCursor, historyCursor.getColumnIndex("song_id"));
            return idCursor;
        } finally {
            if (historyCursor != null) {
                historyCursor.close();
            }
        }
    }

    /**
     * Uses the id list from the database helper rather than PlayHistoryStore. An empty list
     * returns an empty result without querying, and ids that the filters reject are left out
     * without being removed anywhere.
     */
    public static List<Song> getHistorySongs(Context context) {
        List<Long> songListIdInHistory = DatabaseManager.getInstance().getHelper().getSongListIdInHistory();
        StringBuilder selection = new StringBuilder();

        Cursor cursor;
        List<Song> listSongs = new ArrayList<>();
        int sizeId = songListIdInHistory.size();
        if (sizeId > 0) {
            selection.append("_id");
            selection.append(" IN (");

            for (int i = 0; i < sizeId; i++) {
                selection.append(songListIdInHistory.get(i));
                // The comma goes only between ids. Example: [4, 7] gives "_id IN (4,7)".
                if (i < sizeId - 1) {
                    selection.append(",");
                }
            }
            selection.append(")");

            StringBuilder where = new StringBuilder();
            String sel = selection.toString();
            // Inside this block the id list is never empty, so only the " AND ..." form is ever
            // appended.
            if (AppPreferences.isIgnoreLessThan30Sec(context)) {
                where.append(sel);
                if (songListIdInHistory.size() > 0) {
                    sel = " AND duration > 30000";
                } else {
                    sel = " duration > 30000";
                }
            } else if (AppPreferences.isIgnoreLessThan60Sec(context)) {
                where.append(sel);
                if (songListIdInHistory.size() > 0) {
                    sel = " AND duration > 60000";
                } else {
                    sel = " duration > 60000";
                }
            } else if (AppPreferences.isIgnoreLessThan90Sec(context)) {
                where.append(sel);
                if (songListIdInHistory.size() > 0) {
                    sel = " AND duration > 90000";
                } else {
                    sel = " duration > 90000";
                }
            } else if (AppPreferences.isIgnoreLessThan0Sec(context)) {
                where.append(sel);
                if (songListIdInHistory.size() > 0) {
                    sel = " AND duration > 0";
                } else {
                    sel = " duration > 0";
                }
            } else if (AppPreferences.isIgnoreLessThan120Sec(context)) {
                where.append(sel);
                if (songListIdInHistory.size() > 0) {
                    sel = " AND duration > 120000";
                } else {
                    sel = " duration > 120000";
                }
            } else if (AppPreferences.isIgnoreLessThan150Sec(context)) {
                where.append(sel);
                if (songListIdInHistory.size() > 0) {
                    sel = " AND duration > 150000";
                } else {
                    sel = " duration > 150000";
                }
            }
            // Without a matching duration preference, the selection is just the IN clause.
            sel = where.append(sel).toString();

            List<String> excludedFolders = FolderSettings.getExcludeFolders(context);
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

            // Builds the same "path%" / "NOT LIKE ?" pairs as buildIdCursor.
            String[] selectionArgs = new String[savedFoldersUniq.size()];
            String path;
            for (int i = 0; i < savedFoldersUniq.size(); i++) {
                path = savedFoldersUniq.get(i).trim();
                selectionArgs[i] = path + "%";
                sel += " AND _data NOT LIKE ?";
            }

            // A null cursor, for example after a SecurityException, gives an empty list from
            // toSongs.
            cursor = SongCursorMapper.querySongs(context, sel, selectionArgs);
            listSongs = SongCursorMapper.toSongs(cursor);
        }
        return listSongs;
    }
}
