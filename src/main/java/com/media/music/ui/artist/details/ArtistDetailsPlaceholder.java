/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.media.music.ui.artist.details;

class ArtistDetailsPlaceholder {}
