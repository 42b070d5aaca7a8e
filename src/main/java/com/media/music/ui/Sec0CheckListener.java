package com.media.music.ui;

import android.widget.CompoundButton;

/**
 * Makes the 0 s option exclusive with the other duration options.
 */
class Sec0CheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScanActivity activity;

    Sec0CheckListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only checking clears the others. Unchecking leaves them unchanged.
        if (isChecked) {
            activity.iv30SecSongs.setChecked(false);
            activity.iv60SecSongs.setChecked(false);
            activity.iv90SecSongs.setChecked(false);
            activity.iv120SecSongs.setChecked(false);
            activity.iv150SecSongs.setChecked(false);
        }
    }
}
