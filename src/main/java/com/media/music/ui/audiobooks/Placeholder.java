/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.media.music.ui.audiobooks;

class Placeholder {}
