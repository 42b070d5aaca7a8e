package com.media.music.pservices;

/**
 * Events that reach MusicService from outside the player, such as the headset being unplugged.
 */
public class ServiceEvents {

    /**
     * Told when something outside the player asks playback to pause or to go on.
     */
    public interface ServiceEventListener {
        void onPause();

        void onResume();
    }
}
