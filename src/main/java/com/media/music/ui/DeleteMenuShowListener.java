/*
 * When its dialog is shown, passes the imgView image and the ll_delete_menu container, both found
 * in the given view, to the activity's applyThemeImage so the delete menu follows the theme.
 */
package com.media.music.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.ultimate.music.mp3.musicplayer.R;

class DeleteMenuShowListener implements DialogInterface.OnShowListener {
    final PlaylistArrangementActivity activity;
    final View view;
    final PlaylistArrangementActivity host;

    DeleteMenuShowListener(PlaylistArrangementActivity playlistArrangementActivity, View view) {
        this.activity = playlistArrangementActivity;
        this.view = view;
        this.host = this.activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.host.applyThemeImage((ImageView) this.view.findViewById(R.id.imgView), this.view.findViewById(R.id.ll_delete_menu));
    }
}
