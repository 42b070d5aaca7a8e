package com.media.music.data.models.sorts;

/**
 * Album sort orders, stored by name in AppPreferences.
 */
public enum AlbumSort {
    NAME, NO_OF_TRACKS, YEAR_OF_RELEASE
}
