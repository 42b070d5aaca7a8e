package com.media.music.data.models.sorts;

/**
 * Playlist sort orders, stored by name in AppPreferences.
 */
public enum PlaylistSort {
    NAME, DATE_ADDED, DATE_MODIFIED
}
