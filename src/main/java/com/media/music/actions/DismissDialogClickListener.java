/*
 * Closes the song menu's dialog, rather than its popup window, and does nothing else.
 */
package com.media.music.actions;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final SongMenu menu;

    DismissDialogClickListener(SongMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dialog.dismiss();
    }
}
