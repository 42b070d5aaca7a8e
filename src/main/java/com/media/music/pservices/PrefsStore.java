/*
 * Turns stored preferences into values for MediaStore song queries: the sort clause and the
 * recently-added cutoff. One instance, built on the application context, holds the default
 * SharedPreferences.
 */
package com.media.music.pservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.preferences.AppPreferences;

/**
 * Preferences read by the MediaStore song queries of pservices.query.
 */
public class PrefsStore {

    private static PrefsStore instance;

    private final Context context;
    private final SharedPreferences preferences;

    private PrefsStore(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized PrefsStore getInstance(Context context) {
        if (instance == null) {
            // Passing the application context keeps the singleton from holding an activity.
            instance = new PrefsStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The user's song sort as a MediaStore ORDER BY clause, e.g. "title ASC".
     */
    public String getSongSortOrder() {
        // The sort field and direction both come from AppPreferences and are read on every call,
        // so a change shows in the next query.
        SongSort sort = AppPreferences.getSongSortBy(context);
        // Title is the fallback, so a null sort or any sort not listed below orders by title.
        String column = MediaStore.Audio.Media.TITLE;
        if (sort == SongSort.ARTIST) {
            column = MediaStore.Audio.Media.ARTIST;
        } else if (sort == SongSort.ALBUM) {
            column = MediaStore.Audio.Media.ALBUM;
        } else if (sort == SongSort.DURATION) {
            column = MediaStore.Audio.Media.DURATION;
        } else if (sort == SongSort.DATE_ADDED) {
            column = MediaStore.Audio.Media.DATE_ADDED;
        } else if (sort == SongSort.DATE_MODIFIED) {
            column = MediaStore.Audio.Media.DATE_MODIFIED;
        } else if (sort == SongSort.SIZE) {
            column = MediaStore.Audio.Media.SIZE;
        }
        // Example: ARTIST with ascending off gives "artist DESC".
        return column + (AppPreferences.isSongSortAscending(context) ? " ASC" : " DESC");
    }

    /**
     * Seconds since the epoch from which songs count as recently added; 0 when never set.
     */
    public long getRecentlyAddedTime() {
        // Read from the default preferences, not from AppPreferences like the sort settings.
        return preferences.getLong("RECENTLY_ADDED_TIME", 0);
    }
}
