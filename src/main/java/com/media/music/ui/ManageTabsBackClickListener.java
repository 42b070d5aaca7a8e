/*
 * Built by ManageTabsActivity_ViewBinding with itself and the activity. DebouncingOnClickListener
 * drops a click that arrives while an earlier one is still debounced, before doClick runs.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on R.id.ivBack to activity.setBackClick().
 */
class ManageTabsBackClickListener extends DebouncingOnClickListener {
    final ManageTabsActivity_ViewBinding binding;

    final ManageTabsActivity activity;

    ManageTabsBackClickListener(ManageTabsActivity_ViewBinding binding, ManageTabsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.setBackClick();
    }
}
