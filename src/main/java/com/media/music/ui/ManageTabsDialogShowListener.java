/*
 * Themes the dialog's content view each time the dialog is shown, after its window exists; that
 * view must contain imgView and ll_delete_menu.
 */
package com.media.music.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.ultimate.music.mp3.musicplayer.R;

/**
 * Applies the theme image to the confirm dialog once it is shown.
 */
class ManageTabsDialogShowListener implements DialogInterface.OnShowListener {
    final ManageTabsActivity activity;
    final View view;

    ManageTabsDialogShowListener(ManageTabsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Both views are looked up on each show, in the layout passed in at construction.
        activity.applyThemeImage((ImageView) view.findViewById(R.id.imgView), view.findViewById(R.id.ll_delete_menu));
    }
}
