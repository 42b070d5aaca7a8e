/*
 * Closes the song menu's popup, then calls MediaUtils.shareSong with the menu's context and the
 * song.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.utils.MediaUtils;

class SongDetailClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    SongDetailClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        MediaUtils.shareSong(menu.context, song);
    }
}
