/*
 * Pauses the music service when the service event listener reports a pause, but only if it is
 * playing. Resume events are ignored.
 */
package com.media.music.pservices;

import com.media.music.pservices.ServiceEvents;

class PlaybackEventAdapter implements ServiceEvents.ServiceEventListener {

    final MusicService service;

    PlaybackEventAdapter(MusicService service) {
        this.service = service;
    }

    @Override
    public void onPause() {
        if (service.isPlaying()) {
            service.pause(true);
        }
    }

    @Override
    public void onResume() {

    }

}
