/*
 * Closes the song menu's popup window and does nothing else; menu.dialog is left open.
 */
package com.media.music.actions;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SongMenu menu;

    CancelClickListener(SongMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
    }
}
