package com.media.music.data.models.sorts;

/**
 * Genre sort orders, stored by name in AppPreferences.
 */
public enum GenresSort {
    NAME, NO_OF_TRACKS
}
