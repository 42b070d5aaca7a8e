/*
 * Watches content changes and reports one audio stream's volume to a listener only when the level
 * actually differs from the last one seen. Each change notification re-reads the current and
 * maximum volume from the audio manager.
 */
package com.media.music.ui.player;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

public class VolumeObserver extends ContentObserver {
    private final AudioManager audioManager;
    private final int streamType;
    private final VolumeListener listener;
    /**
     * The last volume reported, so repeated notifications at the same level are ignored.
     */
    private       int           lastVolume;

    public VolumeObserver(Handler handler, AudioManager audioManager, int streamType, VolumeListener listener) {
        super(handler);
        this.audioManager = audioManager;
        this.streamType = streamType;
        this.listener = listener;
        // Seeded at construction, so a notification that arrives before any real volume change is
        // not reported.
        this.lastVolume = audioManager.getStreamVolume(streamType);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // A notification does not mean this stream changed, so the level is compared before the
        // listener is called.
        if (audioManager != null && listener != null) {

            int max = audioManager.getStreamMaxVolume(streamType);
            int current = audioManager.getStreamVolume(streamType);

            if (current != lastVolume) {
                lastVolume = current;
                listener.onVolumeChanged(current, max);
            }
        }
    }

    /**
     * Receives the new level together with the stream's maximum, e.g. 7 of 15, so callers can
     * scale it.
     */
    public interface VolumeListener {
        void onVolumeChanged(int currentVolume, int maxVolume);
    }
}
