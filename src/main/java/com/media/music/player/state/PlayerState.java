package com.media.music.player.state;

/**
 * The type MusicEventHolder.getState() returns. No state is read anywhere, so it has no constants.
 */
public enum PlayerState {
}
