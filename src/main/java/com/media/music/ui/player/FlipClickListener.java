/*
 * Plain click handler that calls flip(false) on PlayerActivity.flipView and then records the
 * current wall-clock time through MediaUtils.saveBannerShowTime.
 */
package com.media.music.ui.player;

import android.view.View;

import com.media.music.utils.MediaUtils;

import eu.davidea.flipview.FlipView;

class FlipClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    FlipClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FlipView flipView = activity.flipView;
        // A null flipView is skipped, and any exception from flip is printed and swallowed, so the
        // timestamp below is saved in every case.
        if (flipView != null) {
            try {
                flipView.flip(false);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        MediaUtils.saveBannerShowTime(activity.getActivityContext(), System.currentTimeMillis());
    }
}
