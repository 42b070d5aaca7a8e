package com.media.music.ui;

import android.widget.CompoundButton;

/**
 * Makes the 90 s option exclusive with the other duration options.
 */
class Sec90CheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScanActivity activity;

    Sec90CheckListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only checking clears the others. Unchecking leaves them unchanged.
        if (isChecked) {
            activity.iv30SecSongs.setChecked(false);
            activity.iv60SecSongs.setChecked(false);
            activity.iv0SecSongs.setChecked(false);
            activity.iv120SecSongs.setChecked(false);
            activity.iv150SecSongs.setChecked(false);
        }
    }
}
