/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.media.music.ui.artist.list;

class ArtistListPlaceholder {
}
