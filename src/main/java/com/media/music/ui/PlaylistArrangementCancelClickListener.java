package com.media.music.ui;

import android.view.View;

/**
 * Cancel in the leave-without-saving dialog: only closes the dialog, the activity stays open.
 */
class PlaylistArrangementCancelClickListener implements View.OnClickListener {
    final PlaylistArrangementActivity activity;

    PlaylistArrangementCancelClickListener(PlaylistArrangementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
