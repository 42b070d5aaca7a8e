package com.media.music.pservices;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

class MediaSessionCallback extends MediaSessionCompat.a_2 {

    final MusicService service;

    MediaSessionCallback(MusicService s) {
        service = s;
    }

    @Override
    public void a(long id) {
        // The long id is cast to int, so values beyond the int range wrap.
        service.seek((int) id);
    }

    @Override
    public void f() {
        service.pause(true);
    }

    @Override
    public void g() {
        service.playFromMediaSession(true);
    }

    @Override
    public void c() {
        service.playNextSong();
    }

    @Override
    public void b() {
        service.playPreviousSong();
    }

    @Override
    public void h() {
        service.quit();
    }

    @Override
    public boolean a(Intent mediaButtonEvent) {
        // Adds the current playing state as the "state" extra before handing the event to
        // MediaButtonIntentReceiver.
        mediaButtonEvent.putExtra("state", service.isPlaying());
        return MediaButtonIntentReceiver
                .handleIntent(service, mediaButtonEvent);
    }
}
