/*
 * Checks MediaStore's external playlist table for a playlist with exactly the given name. The name
 * is passed as a selection argument rather than built into the query string.
 */
package com.media.music.ui.playlist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class PlaylistUtils {
    public static boolean playlistExists(Context context, String playlistName) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{MediaStore.Audio.PlaylistsColumns.NAME};

        String selection = MediaStore.Audio.PlaylistsColumns.NAME + " = ?";
        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection, selection,
                new String[]{playlistName}, null);

        // A null cursor gives false. Otherwise the cursor is closed on both paths before returning
        // whether any row matched.
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
            }
        }

        return false;
    }
}
