package com.media.music.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.RuntimePermissions;
import com.utility.UtilsLib;

/**
 * Shows LockScreenView over the lock screen whenever the screen turns off while music plays. It
 * runs while the lock screen setting is on and the app may draw over other apps.
 */
public class LockScreenManager {

    private static BroadcastReceiver screenOffReceiver;
    private static LockScreenView lockScreenView;

    public static synchronized void enableLockScreen(Context context) {
        if (screenOffReceiver != null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && MusicPlayer.isPlaying()
                        && RuntimePermissions.checkOverlayPermission(appContext)) {
                    if (lockScreenView == null) {
                        lockScreenView = new LockScreenView(appContext);
                    }
                    lockScreenView.show();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(screenOffReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(screenOffReceiver, filter);
        }
    }

    /**
     * The result of the overlay settings screen (request 1002): with the permission granted the
     * lock-screen player is turned on, else the user is told it was denied.
     */
    public static void onOverlayPermissionResult(Context context) {
        if (!RuntimePermissions.checkOverlayPermission(context)) UtilsLib.showToast(context, context.getString(R.string.msg_overlay_permission_denied));
        else {
            AppPreferences.setPlayLockscreenOn(context, true);
            enableLockScreen(context);
        }
    }

    public static synchronized void disableLockScreen(Context context) {
        if (screenOffReceiver != null) {
            context.getApplicationContext().unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
        if (lockScreenView != null) {
            lockScreenView.hide();
        }
    }
}
