/*
 * Declares getState with a PlayerState return type; each call throws NullPointerException.
 */
package com.media.music.event;

import com.media.music.player.state.PlayerState;

public class MusicEventHolder {
    public PlayerState getState() {
        throw new NullPointerException();
    }
}
