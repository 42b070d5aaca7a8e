/*
 * Keeps a single song-duration filter checked: when its box is checked, five other duration
 * checkboxes in ScanActivity are cleared.
 */
package com.media.music.ui;

import android.widget.CompoundButton;

class ScanFilter150Listener implements CompoundButton.OnCheckedChangeListener {
    final ScanActivity scanActivity;

    ScanFilter150Listener(ScanActivity activity) {
        scanActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Attached to iv120SecSongs: on check, clears the other duration boxes.
        if (isChecked) {
            // These setChecked(false) calls reach listeners of this kind with isChecked false,
            // which the guard ignores, so they cause no chain of updates.
            scanActivity.iv60SecSongs.setChecked(false);
            scanActivity.iv30SecSongs.setChecked(false);
            scanActivity.iv90SecSongs.setChecked(false);
            scanActivity.iv0SecSongs.setChecked(false);
            scanActivity.iv150SecSongs.setChecked(false);
        }
    }
}
