/*
 * An empty package-private class with only a no-argument constructor and no state.
 */
package com.media.music.ui.genres.details;

class GenresDetailsPlaceholder {
    GenresDetailsPlaceholder() {
    }
}
