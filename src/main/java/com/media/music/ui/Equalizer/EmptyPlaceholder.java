/*
 * Declares an empty package-private class with no members.
 */
package com.media.music.ui.Equalizer;

class EmptyPlaceholder {
}
