/*
 * Turns media session transport callbacks into calls on the music service: seek, pause, play, skip
 * to next or previous, and stop, which quits the service. A media button event first gets the
 * current playing state added as a boolean "state" extra. It is then handed to
 * MediaButtonIntentReceiver, whose result is returned as whether the event was handled.
 */
package com.media.music.pservices;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

class MediaSessionCallback extends MediaSessionCompat.Callback {

    final MusicService service;

    MediaSessionCallback(MusicService s) {
        service = s;
    }

    @Override
    public void onSeekTo(long id) {
        service.seek((int) id);
    }

    @Override
    public void onPause() {
        service.pause(true);
    }

    @Override
    public void onPlay() {
        service.playFromMediaSession(true);
    }

    @Override
    public void onSkipToNext() {
        service.playNextSong();
    }

    @Override
    public void onSkipToPrevious() {
        service.playPreviousSong();
    }

    @Override
    public void onStop() {
        service.quit();
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        mediaButtonEvent.putExtra("state", service.isPlaying());
        return MediaButtonIntentReceiver
                .handleIntent(service, mediaButtonEvent);
    }
}
