package com.media.music.pservices.controls;

/**
 * Commands a playback implementation must accept, from transport through shuffle, repeat and
 * release.
 */
public interface PlaybackControls {

    void play();
    void pause();
    void stop();
    void skipNext();
    void skipPrevious();
    void toggleShuffle();
    void toggleRepeat();
    void release();
    // Auxiliary effect routing, as on MediaPlayer. Implementers that hold no player ignore it.
    default void attachAuxEffect(int effectId) {}
    default void setAuxEffectSendLevel(float level) {}
}
