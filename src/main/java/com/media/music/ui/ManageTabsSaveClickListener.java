/*
 * Built by ManageTabsActivity_ViewBinding with itself and the activity. A click arriving while an
 * earlier one is still debounced does not reach doClick, so it does not call save again.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on R.id.flSaveRearrangement to activity.save().
 */
class ManageTabsSaveClickListener extends DebouncingOnClickListener {
    final ManageTabsActivity_ViewBinding binding;

    final ManageTabsActivity activity;

    ManageTabsSaveClickListener(ManageTabsActivity_ViewBinding binding, ManageTabsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.save();
    }
}
