package com.media.music.ui;

import android.view.View;

/**
 * OK in the leave-without-saving dialog: drops the unsaved order and leaves the activity.
 */
class PlaylistArrangementConfirmClickListener implements View.OnClickListener {
    final PlaylistArrangementActivity activity;

    PlaylistArrangementConfirmClickListener(PlaylistArrangementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
        // Cleared first, so onBackPressed leaves instead of showing the dialog again.
        activity.hasChanges = false;
        activity.onBackPressed();
    }
}
