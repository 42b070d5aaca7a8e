/*
 * Closes the song menu's popup, then passes the menu's context and the song to the static
 * SongMenu.showSongProperties.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;

class SongShareClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    SongShareClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();

        SongMenu.showSongProperties(menu.context, song);
    }
}
