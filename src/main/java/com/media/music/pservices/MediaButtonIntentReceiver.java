package com.media.music.pservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

/**
 * Turns media button presses (headset, Bluetooth, lock screen) into MusicService commands.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    /**
     * Handles key-down events only. The optional boolean extra "state" tells whether music is
     * playing; with it, PLAY while playing and PAUSE while paused are ignored. Returns true when the
     * key was one of the media keys.
     */
    public static boolean handleIntent(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return false;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return false;
        }
        boolean playing = intent.getBooleanExtra("state", false);
        String command = null;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                command = "com.ultimate.music.mp3.musicplayer.togglepause";
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (!playing) command = "com.ultimate.music.mp3.musicplayer.togglepause";
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (playing) command = "com.ultimate.music.mp3.musicplayer.togglepause";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = "com.ultimate.music.mp3.musicplayer.skip";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = "com.ultimate.music.mp3.musicplayer.rewind";
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                command = "com.ultimate.music.mp3.musicplayer.quitservice";
                break;
            default:
                return false;
        }
        if (command != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            Intent serviceIntent = new Intent(context, MusicService.class).setAction(command);
            // A press while the app is in the background may only start the service in the
            // foreground from O on; the service then puts itself in the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !(context instanceof MusicService)) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handleIntent(context, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
