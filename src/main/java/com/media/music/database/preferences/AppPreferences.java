/*
 * Static accessors that persist app settings through the SharedPreference utility, each setting
 * under its own prefixed string key, with each getter supplying the default used when the key is
 * absent. Enum sort choices are stored as their string form and turned back with valueOf, while
 * tab and playlist selections are stored as Arrays.toString text and parsed back by stripping
 * brackets and splitting on commas. Enabling any minimum-length ignore flag also turns on song
 * hiding and writes the matching hide duration. The current song is kept as Gson JSON and falls
 * back to the player's current song. Getter and setter of one setting repeat the same key literal,
 * so both must change together.
 */
package com.media.music.database.preferences;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.AlbumSort;
import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.data.models.sorts.GenresSort;
import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.pservices.MusicPlayer;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.SharedPreference;

import java.io.File;
import java.util.Arrays;

public class AppPreferences {

    /**
     * Writes the Arrays.toString form, e.g. {0, 2, 4} becomes "[0, 2, 4]", which getTabShowed
     * parses back by removing the brackets, splitting on commas and trimming each part.
     */
    static public void setTabShowed(Context context, Integer[] showed) {
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerTAB_SHOWED", Arrays.toString(showed));
    }

    // Stored as the Arrays.toString form, e.g. "[1, 2, 3]"; returns null when nothing is stored
    static public Long[] getPlaylistShowed(Context context) {
        // An absent key reads as "", so with nothing stored the split yields one empty element.
        String[] playlist = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerPLAYLIST_SHOWED", "").
                replace("[", "").replace("]", "").
                split(",");
        if (playlist != null) {
            if (playlist.length == 0) {
                return null;
            }
            // A missing key and a stored "[]" both reduce to "" and end here, so an empty
            // selection reads back as null rather than an empty array.
            if (playlist[0].isEmpty()) {
                return null;
            }
            // Example: "[12, 7]" becomes "12, 7", splits into "12" and " 7", and trimming gives
            // {12L, 7L}; any part that is not a number, such as the text "null" that
            // Arrays.toString writes for a null array, makes Long.parseLong throw
            // NumberFormatException.
            Long[] longInts =new Long[playlist.length];
            for (int i = 0; i < longInts.length; i++) {
                longInts[i] = Long.parseLong(playlist[i].trim());
            }
            return longInts;
        }
        return null;
    }

    static public Integer[] getTabShowed(Context context) {
        // With nothing stored, this default parses to the five indexes {0, 1, 2, 3, 4}.
        String defaultFilter = "[0,1,2,3,4]";

        String[] text = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerTAB_SHOWED", defaultFilter).
                replace("[", "").replace("]", "").
                split(",");

            // There is no empty check here, so a stored "[]" leaves one empty element and
            // Integer.parseInt throws NumberFormatException; at least one index has to be stored.
            Integer[] integers = new Integer[text.length];
            for (int i = 0; i < integers.length; i++) {
                integers[i] = Integer.parseInt(text[i].trim());
            }
            return integers;
    }


    public static String getTabCurrentShow(Context context) {
        // The stored value is a tab title string, and the default comes from the string resource,
        // so it follows the current locale.
        return SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerTAB_CURRENT_SHOW", context.getString(R.string.tab_song_title));
    }

    /**
     * Same bracketed comma form as setTabShowed; passing null stores the text "null", which
     * getPlaylistShowed cannot parse.
     */
    static public void setPlaylistShowed(Context context, Long[] showed) {
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerPLAYLIST_SHOWED", Arrays.toString(showed));
    }

    public static void setTabCurrentShow(Context context, String str) {
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerTAB_CURRENT_SHOW", str);
    }

    /**
     * Stored as the enum's string form; valueOf accepts only an exact constant name, so a stored
     * string matching no SongSort constant throws IllegalArgumentException on read, and with
     * nothing stored NAME is returned.
     */
    public static SongSort getSongSortBy(Context context) {
        String sort = "com.ultimate.music.mp3.musicplayerSONG_SORT_BY";
        String defaultValue = SongSort.NAME.toString();
        return SongSort.valueOf(SharedPreference.getString(context, sort, defaultValue));
    }

    public static void setSongSortBy(Context context, SongSort sort) {
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_BY", sort.toString());
    }

    /**
     * Reads true, ascending, until a value is written.
     */
    public static boolean isSongSortAscending(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_ASCENDING", true);
    }

    public static void setSongSortAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_ASCENDING", ascending);
    }

    /**
     * Audiobook lists keep their own sort key and order flag, separate from the main song list,
     * and default to NAME ascending.
     */
    public static SongSort getSongSortAudiobooksBy(Context context) {
        return SongSort.valueOf(SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_AUDIOBOOKS_BY", SongSort.NAME.toString()));
    }

    public static void setSongSortAudiobooksBy(Context context, SongSort sort) {
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_AUDIOBOOKS_BY", sort.toString());
    }

    /**
     * This list defaults to DURATION, and its order flag further down defaults to false, so unless
     * changed it reads by duration, not ascending.
     */
    public static SongSort getSongSortAddAudiobooksBy(Context context) {
        return SongSort.valueOf(SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_ADD_AUDIOBOOKS_BY", SongSort.DURATION.toString()));
    }

    public static void setSongSortAddAudiobooksBy(Context context, SongSort sort) {
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_ADD_AUDIOBOOKS_BY", sort.toString());
    }

    public static boolean isSongSortAudiobooksAscending(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_AUDIOBOOKS_ASCENDING", true);
    }

    public static void setSongSortAudiobooksAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_AUDIOBOOKS_ASCENDING", ascending);
    }

    public static boolean isSongSortAddAudiobooksAscending(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_ADD_AUDIOBOOKS_ASCENDING", false);
    }

    public static void setSongSortAddAudiobooksAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerSONG_SORT_ADD_AUDIOBOOKS_ASCENDING", ascending);
    }

    /**
     * Same enum round trip as songs: NAME by default, IllegalArgumentException for a stored name
     * matching no PlaylistSort constant.
     */
    public static PlaylistSort getPlaylistSortBy(Context context) {
        String sort = "com.ultimate.music.mp3.musicplayerPLAYLIST_SORT_BY";
        String defaultValue = PlaylistSort.NAME.toString();
        return PlaylistSort.valueOf(SharedPreference.getString(context, sort, defaultValue));
    }

    public static void setPlaylistSortBy(Context context, PlaylistSort sort) {
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerPLAYLIST_SORT_BY", sort.toString());
    }

    public static boolean isPlaylistSortAscending(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerPLAYLIST_SORT_ASCENDING", true);
    }

    public static void setPlaylistSortAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerPLAYLIST_SORT_ASCENDING", ascending);
    }

    /**
     * Album, artist and genre sorts follow the same pattern, each defaulting to NAME with
     * ascending order.
     */
    public static AlbumSort getAlbumSortBy(Context context) {
        String sortBy = "com.ultimate.music.mp3.musicplayerALBUM_SORT_BY";
        String defaultValue = AlbumSort.NAME.toString();
        return AlbumSort.valueOf(SharedPreference.getString(context, sortBy, defaultValue));
    }

    public static void setAlbumSortBy(Context context, AlbumSort sortBy) {
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerALBUM_SORT_BY", sortBy.toString());
    }

    public static boolean isAlbumSortAscending(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerALBUM_SORT_ASCENDING", true);
    }

    public static void setAlbumSortAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerALBUM_SORT_ASCENDING", ascending);
    }

    public static ArtistSort getArtistSortBy(Context context) {
        SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerARTIST_SORT_BY", ArtistSort.NAME.toString());
        return ArtistSort.valueOf(
                SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerARTIST_SORT_BY", ArtistSort.NAME.toString())
        );
    }

    public static void setArtistSortBy(Context context, ArtistSort sortBy) {
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerARTIST_SORT_BY", sortBy.toString());
    }

    public static boolean isArtistSortAscending(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerARTIST_SORT_ASCENDING", true);
    }

    public static void setArtistSortAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerARTIST_SORT_ASCENDING", ascending);
    }

    public static GenresSort getGenresSortBy(Context context) {
        return GenresSort.valueOf(SharedPreference.getString(
                context,
                "com.ultimate.music.mp3.musicplayerGENRES_SORT_BY",
                GenresSort.NAME.toString()
        ));
    }


    public static void setGenresSortBy(Context context, GenresSort sortBy) {
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerGENRES_SORT_BY", sortBy.toString());
    }

    public static boolean isGenresSortAscending(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerGENRES_SORT_ASCENDING", true);
    }


    public static void setGenresSortAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerGENRES_SORT_ASCENDING", ascending);
    }

    /**
     * Grid view for albums and for artists reads false until one of these setters stores true.
     */
    public static void setAlbumGridViewOn(Context context, boolean on) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerALBUM_GRID_VIEW_ON", on);
    }

    public static boolean isAlbumGridViewOn(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerALBUM_GRID_VIEW_ON", false);
    }

    public static void setArtistGridViewOn(Context context, boolean on) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerARTIST_GRID_VIEW_ON", on);
    }

    public static boolean isArtistGridViewOn(Context context) {
            return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerARTIST_GRID_VIEW_ON", false);
    }


    /**
     * Hour and minute are kept as separate ints, each 0 when unset; this class does not derive one
     * from the other or from the long timer value under its own key, which also defaults to 0.
     */
    public static void setTimerSongHour(Context context, int timer) {
        SharedPreference.setInt(context, "com.ultimate.music.mp3.musicplayerTIMER_SONG_HOUR", timer);

    }
    public static int getTimerSongHour(Context context) {
        return SharedPreference.getInt(context, "com.ultimate.music.mp3.musicplayerTIMER_SONG_HOUR", 0);
    }

    public static void setTimerSongMinute(Context context, int timer) {
        SharedPreference.setInt(context, "com.ultimate.music.mp3.musicplayerTIMER_SONG_MINUTE", timer);

    }
    public static int getTimerSongMinute(Context context) {
        return SharedPreference.getInt(context, "com.ultimate.music.mp3.musicplayerTIMER_SONG_MINUTE", 0);
    }

    public static void setTimerSong(Context context, long timer) {
        SharedPreference.setLong(context, "com.ultimate.music.mp3.musicplayerTIMER_SONG", timer);

    }
    public static long getTimerSong(Context context) {
        return SharedPreference.getLong(context, "com.ultimate.music.mp3.musicplayerTIMER_SONG", 0);
    }

    /**
     * The on/off toggles from here on read false when never written.
     */
    public static void setShakeHandOn(Context context, boolean shakeHandOn) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerON_OFF_SHAKE_HAND", shakeHandOn);
    }

    public static boolean isShakeHandOn(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerON_OFF_SHAKE_HAND", false);
    }

    public static void setPlayLockscreenOn(Context context, boolean play) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerON_OFF_PLAY_LOCKSCREEN", play);
    }

    public static boolean isPlayLockscreenOn(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerON_OFF_PLAY_LOCKSCREEN", false);
    }


    /**
     * Defaults to 1 when never set; the float is stored and returned as given, with no range check
     * here.
     */
    public static float getAudiobooksSpeed(Context context) {
        return SharedPreference.getFloat(context, "com.ultimate.music.mp3.musicplayerAUDIOBOOKS_SPEED", 1);
    }

    public static void setAudiobooksSpeed(Context context, float speed) {
        SharedPreference.setFloat(context, "com.ultimate.music.mp3.musicplayerAUDIOBOOKS_SPEED", speed);
    }

    public static void setPauseOnDetach(Context context, boolean pause) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerPAUSE_ON_DETACH", pause);
    }

    public static boolean isPauseOnDetach(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerPAUSE_ON_DETACH", false);
    }

    /**
     * The hide flag and the hide duration further down are also written by the setIgnoreLessThan
     * setters.
     */
    public static void setHideSong(Context context, boolean hide) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerON_OFF_HIDE_SONG", hide);
    }

    public static boolean isHideSong(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerON_OFF_HIDE_SONG", false);
    }

    /**
     * Getter and setter share one key literal, which must stay identical in both for the value to
     * round-trip.
     */
    public static boolean isAutoPlayAfterCall(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerAUDTO_PLAY_AFTER_CALL", false);
    }

    public static void setAutoPlayAfterCall(Context context, boolean auto) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerAUDTO_PLAY_AFTER_CALL", auto);
    }


    /**
     * Reads false until set.
     */
    public static void setSavePlayedSong(Context context, boolean save) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerSAVE_PLAYED_SONG", save);
    }

    public static boolean isSavePlayedSong(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerSAVE_PLAYED_SONG", false);
    }

    // Enabling a minimum length also turns on song hiding with the matching duration in ms
    public static void setIgnoreLessThan30Sec(Context context, boolean ignore) {
        // Writes only its own flag; the other ignore flags keep their values, so several can read
        // true at once while the hide duration holds whatever the last enabling call wrote.
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_30_SEC", ignore);
        // Passing false clears only this flag; hiding stays on and the duration stays as last
        // written.
        if (ignore) {
            setHideSong(context, true);
            // 30_000 ms is 30 seconds, so getDurationHideSong then returns 30000 instead of its
            // 3_000 default.
            setDurationHideSong(context, 30_000);
        }
    }

    /**
     * This flag alone defaults to true; that default writes neither the hide flag nor the
     * duration, which keep their own defaults.
     */
    public static boolean isIgnoreLessThan30Sec(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_30_SEC", true);
    }

    public static void setIgnoreLessThan0Sec(Context context, boolean ignore) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_0_SEC", ignore);
        if (ignore) {
            setHideSong(context, true);
            // Enabling this flag writes a hide duration of 0 ms.
            setDurationHideSong(context, 0);
        }
    }

    public static boolean isIgnoreLessThan0Sec(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_0_SEC", false);
    }

    /**
     * Same pattern as the 30 second flag, writing 60_000 ms here and 90_000, 120_000 and 150_000
     * ms in the setters below.
     */
    public static void setIgnoreLessThan60Sec(Context context, boolean ignore) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_60_SEC", ignore);
        if (ignore) {
            setHideSong(context, true);
            setDurationHideSong(context, 60_000);
        }
    }

    public static boolean isIgnoreLessThan60Sec(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_60_SEC", false);
    }

    public static void setIgnoreLessThan90Sec(Context context, boolean ignore) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_90_SEC", ignore);
        if (ignore) {
            setHideSong(context, true);
            setDurationHideSong(context, 90_000);
        }
    }

    public static boolean isIgnoreLessThan90Sec(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_90_SEC", false);
    }

    public static void setIgnoreLessThan120Sec(Context context, boolean ignore) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_120_SEC", ignore);
        if (ignore) {
            setHideSong(context, true);
            setDurationHideSong(context, 120_000);
        }
    }

    public static boolean isIgnoreLessThan120Sec(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_120_SEC", false);
    }

    public static void setIgnoreLessThan150Sec(Context context, boolean ignore) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_150_SEC", ignore);
        if (ignore) {
            setHideSong(context, true);
            setDurationHideSong(context, 150_000);
        }
    }

    public static boolean isIgnoreLessThan150Sec(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerIGNORE_LESS_THAN_150_SEC", false);
    }

    public static boolean isFadeVolumeOn(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerON_OFF_FADE_VOLUME", false);
    }

    public static void setFadeVolumeOn(Context context, boolean b) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerON_OFF_FADE_VOLUME", b);
    }

    /**
     * Duration is in milliseconds, matching the values the ignore setters pass; no range check is
     * made, so any long is stored as given.
     */
    public static void setDurationHideSong(Context context, long duration) {
        SharedPreference.setLong(context, "com.ultimate.music.mp3.musicplayerDURATION_HIDE_SONG", duration);
    }

    /**
     * The 3_000 ms default holds only while neither an ignore setter nor a direct call has written
     * the key.
     */
    public static long getDurationHideSong(Context context) {
        return SharedPreference.getLong(context, "com.ultimate.music.mp3.musicplayerDURATION_HIDE_SONG", 3_000);
    }

    public static int getDefaultBackgroundPlayingPlayer(Context context) {
        // The default is a drawable resource id returned as an int; this class reads the key but
        // never writes it.
        return SharedPreference.getInt(context, "com.ultimate.music.mp3.musicplayerDEFAULT_BACKGROUND_PLAYING_PLAYER", R.drawable.bg_1);
    }

    /**
     * Reads true until setFirstAppOpened stores false.
     */
    public static boolean isFirstAppOpened(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerFIRST_APP_OPENED", true);
    }

    // Falls back to the installed version code when nothing is stored
    public static long getAppCurrentVersionCode(Context context) {
        // Stays 0 if the package lookup throws, which makes 0 the fallback in that case.
        long currentVersionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int, widened to long here.
            currentVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return SharedPreference.getLong(context, "com.ultimate.music.mp3.musicplayerAPP_CURRENT_VERSION_CODE", currentVersionCode);
    }

    public static void setAppCurrentVersionCode(Context context, long versionCode) {
        SharedPreference.setLong(context, "com.ultimate.music.mp3.musicplayerAPP_CURRENT_VERSION_CODE", versionCode);
    }

    /**
     * Falls back to the same installed code as getAppCurrentVersionCode, so before either key is
     * written both agree, e.g. an installed code of 42 gives 42 from each, and comparing them
     * shows no change until one is stored.
     */
    public static long getAppLastVersionCode(Context context) {
        long currentVersionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return SharedPreference.getLong(context, "com.ultimate.music.mp3.musicplayerAPP_LAST_VERSION_CODE", currentVersionCode);
    }

    public static void setAppLastVersionCode(Context context, long versionCode) {
        SharedPreference.setLong(context, "com.ultimate.music.mp3.musicplayerAPP_LAST_VERSION_CODE", versionCode);
    }

    public static void setFirstAppOpened(Context context, boolean firstOpened) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerFIRST_APP_OPENED", firstOpened);

    }

    public static void setShowAlbumArtLockScreen(Context context, boolean showAlbumArt) {
        SharedPreference.setBoolean(context, "com.ultimate.music.mp3.musicplayerSHOW_ALBUM_ART_LOCK_SCREEN", showAlbumArt);
    }

    public static boolean isShowAlbumArtLockScreen(Context context) {
        return SharedPreference.getBoolean(context, "com.ultimate.music.mp3.musicplayerSHOW_ALBUM_ART_LOCK_SCREEN", false);
    }

    public static void setCurrentSong(Context context, Song song) {
        // A new Gson is built on each call and writes the Song with its default field mapping; a
        // null song is stored as the JSON text null.
        Gson gson = new GsonBuilder().create();
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerCURRENT_SONG", gson.toJson(song));
    }

    // Uses the player's current song when the stored one is missing or its file no longer exists
    public static Song getCurrentSong(Context context) {
        // An absent key reads as null, which sends control straight to the player's current song.
        String json = SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerCURRENT_SONG", null);
        if (json != null) {
            Gson gson = new GsonBuilder().create();
            // A stored JSON null parses to a null Song and takes the fallback branch.
            Song song = gson.fromJson(json, Song.class);
            // song.data is used as a file path and must be non-null, since the File constructor
            // throws NullPointerException on a null path; a saved song whose file is gone is
            // replaced by the player's current song.
            if (song != null && new File(song.data).exists()) {
                return song;
            } else {
                return MusicPlayer.getCurrentSong();
            }
        } else {
            return MusicPlayer.getCurrentSong();
        }

    }
}
