/*
 * Sets a song as the ringtone. When the write-settings permission is missing, it remembers the
 * song and requests the permission instead. onPermissionResult then retries the remembered song if
 * the permission is now present, or shows a denial toast.
 */
package com.media.music.actions;

import android.content.Context;
import android.content.Intent;

import com.media.music.data.models.Song;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

public class WriteSettingsHelper {

    private final Context context;
    private Song pendingSong;

    public WriteSettingsHelper(Context context) {
        this.context = context;
    }

    public void requestWriteSettings(Song song) {
        if (!MediaUtils.hasWriteSettingsPermission(context)) {
            this.pendingSong = song;
            MediaUtils.requestWriteSettings(context);
        } else {
            MediaUtils.setAsRingtone(context, song);
        }
    }

    public void onPermissionResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 is handled; if permission is granted but no song is pending,
        // nothing happens.
        if (requestCode == 10) {
            if (MediaUtils.hasWriteSettingsPermission(context)) {
                if (pendingSong != null) {
                    requestWriteSettings(pendingSong);
                }
            } else {
                MediaUtils.showToastFromResource(context, R.string.lbl_alert_write_settings_has_been_denied);
            }
        }
    }
}
