/*
 * Registers and removes a volume observer on the system settings content URI for one chosen
 * stream. Register must come before unregister has any effect.
 */
package com.media.music.ui.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class VolumeObserverHelper {

    private final Context       context;
    private final AudioManager  audioManager;

    /**
     * Null until register runs and again after unregister.
     */
    private VolumeObserver      observer;

    public VolumeObserverHelper(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Notifications are delivered on the thread that calls this method, so it must be called on a
     * thread with a Looper.
     */
    public void register(int streamType, VolumeObserver.VolumeListener listener) {

        // Create observer on the current thread's handler
        this.observer = new VolumeObserver(new Handler(), audioManager, streamType, listener);

        // Watch system settings, which include the stream volumes
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
    }

    /**
     * Clearing the field makes a second call, or a call before register, do nothing.
     */
    public void unregister() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
