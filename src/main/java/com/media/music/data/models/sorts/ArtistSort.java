package com.media.music.data.models.sorts;

/**
 * Artist sort orders, stored by name in AppPreferences.
 */
public enum ArtistSort {
    NAME, NO_OF_ALBUMS, NO_OF_TRACKS
}
