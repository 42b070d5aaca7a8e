/*
 * Lists the event kinds a BusEvent carries as its type, grouped as data loading, list changes,
 * deletions, single-item changes, sort orders, grid views, tab change, and permission, theme,
 * album-art capture and scan completion.
 */
package com.media.music.event;

public enum MusicEvent {
    GET_DATA,
    GET_DATA_SUCCESS,

    PLAYLIST_LIST_CHANGED,
    SONG_LIST_CHANGED,
    ALBUM_LIST_CHANGED,
    ARTIST_LIST_CHANGED,
    FOLDER_LIST_CHANGED,
    AUDIO_BOOKS_LIST_CHANGED,

    SONG_DELETED,
    ALBUM_DELETED,
    ARTIST_DELETED,
    FOLDER_DELETED,

    PLAYLIST_CHANGED,

    ARTIST_CHANGED,
    ALBUM_CHANGED,

    SONG_CHANGED,

    FOLDER_CHANGED,

    PLAYLIST_SORT,
    ARTIST_SORT,
    ALBUM_SORT,
    SONG_SORT,
    FOLDER_SORT,

    GENRES_SORT,
    ALBUM_GRID_VIEWS,
    ARTIST_GRID_VIEWS,

    MAIN_TAB_CHANGE,

    REQUEST_PERMISSION,
    CHANGE_THEME,
    REQUEST_CAMERA_CAPTURE_ALBUM_ART,
    REQUEST_GALLERY_CAPTURE_ALBUM_ART,
    SCAN_DONE

}
