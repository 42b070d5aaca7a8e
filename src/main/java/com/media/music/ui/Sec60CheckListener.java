package com.media.music.ui;

import android.widget.CompoundButton;

/**
 * Makes the 60 s option exclusive with the other duration options.
 */
class Sec60CheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScanActivity activity;

    Sec60CheckListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only checking clears the others. Unchecking leaves them unchanged.
        if (isChecked) {
            activity.iv30SecSongs.setChecked(false);
            activity.iv90SecSongs.setChecked(false);
            activity.iv0SecSongs.setChecked(false);
            activity.iv120SecSongs.setChecked(false);
            activity.iv150SecSongs.setChecked(false);
        }
    }
}
