package com.media.music.data.models.sorts;

/**
 * Song sort orders. AppPreferences stores the constant name, so renaming a constant loses the
 * saved choice.
 */
public enum SongSort {
    NAME, ARTIST, ALBUM, DURATION, DATE_ADDED, DATE_MODIFIED, SIZE, PERCENT_COMPLETED
}
