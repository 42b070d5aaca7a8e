/*
 * Click handler that dismisses the presenter's dialog, reading owner.dialog at tap time rather
 * than when the listener is built.
 */
package com.media.music.ui.playlist;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final AddSongToPlaylistPresenter owner;

    DismissDialogClickListener(AddSongToPlaylistPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
