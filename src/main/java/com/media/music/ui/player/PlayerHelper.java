/*
 * Empty package-private class with no fields or methods.
 */
package com.media.music.ui.player;

class PlayerHelper {
}
