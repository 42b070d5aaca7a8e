/*
 * Starts a deletion from the menu: the popup closes and the song goes to menu.showDeleteConfirm,
 * so nothing is deleted in this class.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;

class SongDeleteClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    SongDeleteClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();

        menu.showDeleteConfirm(song);
    }
}
