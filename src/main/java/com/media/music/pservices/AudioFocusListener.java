/*
 * Forwards each audio focus change from the system to the service's player handler as a message
 * with what 6 and the change in arg1, so it is handled on that handler's thread.
 */
package com.media.music.pservices;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final MusicService service;

    AudioFocusListener(MusicService musicService) {
        this.service = musicService;
    }

    public void onAudioFocusChange(int focusChange) {
        service.playerHandler.obtainMessage(
                6, focusChange, 0).sendToTarget();
    }
}
