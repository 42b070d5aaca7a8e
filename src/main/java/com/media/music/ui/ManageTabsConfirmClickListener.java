package com.media.music.ui;

import android.view.View;

/**
 * OK in the leave-without-saving dialog: drops the unsaved order and leaves the activity.
 */
class ManageTabsConfirmClickListener implements View.OnClickListener {
    final ManageTabsActivity activity;

    ManageTabsConfirmClickListener(ManageTabsActivity activity) {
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
