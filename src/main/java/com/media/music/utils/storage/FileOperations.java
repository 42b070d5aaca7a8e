package com.media.music.utils.storage;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;

import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.utility.DebugLog;

import java.io.File;

/**
 * Song file operations that keep the MediaStore and the media scanner in step: delete, rename,
 * row updates and scans. Files on the SD card go through the granted document tree.
 */
public class FileOperations {

    /**
     * Deletes the song file and its MediaStore row. True only when the file is gone.
     */
    public static boolean deleteFromDisk(Context context, String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        boolean success;
        DocumentFile document = StorageUtils.needsDocumentAccess(context, path) ? StorageUtils.getDocumentFile(context, path) : null;
        if (document != null) {
            success = document.delete();
        } else {
            success = file.delete();
        }
        if (success) {
            removeFromMediaStore(context, path);
        }
        return success;
    }

    /**
     * Renames the song's file to newName + extension (extension keeps its dot, e.g. ".mp3") in the
     * same folder. On success the song's data and title take the new values, and its MediaStore
     * row and the app database row (found by the old path) are updated.
     */
    public static boolean renameFile(Context context, Song song, String newName, String extension) {
        String oldPath = song.getData();
        FileOperationResult result = StorageUtils.renameFile(context, newName + extension, oldPath);
        if (!result.isSuccess()) {
            return false;
        }
        Song stored = DatabaseManager.getInstance().getHelper().getSongByPath(oldPath);
        song.setData(new File(new File(oldPath).getParentFile(), newName + extension).getPath());
        song.title = newName;
        updateSong(context, song);
        if (stored != null) {
            // Saved by id, so the row keeps its playlists and moves to the new path.
            song.setId(stored.getId());
            DatabaseManager.getInstance().getHelper().saveSong(song);
        }
        return true;
    }

    /**
     * Writes the song's title, album, artist and path into its MediaStore row (by cursorId).
     * Failures, such as a row the app may not write, are logged.
     */
    public static void updateSong(Context context, Song song) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, song.title);
            values.put(MediaStore.Audio.Media.ALBUM, song.albumName);
            values.put(MediaStore.Audio.Media.ARTIST, song.artistName);
            values.put(MediaStore.Audio.Media.DATA, song.data);
            context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(song.cursorId)});
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Asks the media scanner to (re)read path, which adds, updates or drops its MediaStore row.
     */
    public static void notifyMediaScanner(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Removes the MediaStore rows of path and of everything under it, then lets the scanner
     * look at the path.
     */
    static void removeFromMediaStore(Context context, String path) {
        try {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=? OR " + MediaStore.MediaColumns.DATA + " LIKE ?",
                    new String[]{path, path + "/%"});
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        notifyMediaScanner(context, path);
    }
}
