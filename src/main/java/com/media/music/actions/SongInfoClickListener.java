/*
 * Closes the song menu's popup, then hands the song to the menu's showEditTagDialog.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;

class SongInfoClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    SongInfoClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();

        menu.showEditTagDialog(song);
    }
}
