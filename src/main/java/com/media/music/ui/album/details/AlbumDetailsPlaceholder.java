/*
 * Empty package-private class with no members.
 */
package com.media.music.ui.album.details;

class AlbumDetailsPlaceholder {
}
