/*
 * Makes a checked duration option on ScanActivity exclusive: when the watched button becomes
 * checked, iv60SecSongs, iv90SecSongs, iv120SecSongs, iv0SecSongs and iv150SecSongs are unchecked.
 * Unchecking does nothing here.
 */
package com.media.music.ui;

import android.widget.CompoundButton;

class ExclusiveDurationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final com.media.music.ui.ScanActivity activity;

    ExclusiveDurationCheckListener(com.media.music.ui.ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.iv60SecSongs.setChecked(false);
            activity.iv90SecSongs.setChecked(false);
            activity.iv120SecSongs.setChecked(false);
            activity.iv0SecSongs.setChecked(false);
            activity.iv150SecSongs.setChecked(false);
        }
    }
}
