package com.media.music.ui;

import android.view.View;

/**
 * Cancel in the leave-without-saving dialog: only closes the dialog, the activity stays open.
 */
class ManageTabsCancelClickListener implements View.OnClickListener {
    final ManageTabsActivity activity;

    ManageTabsCancelClickListener(ManageTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
