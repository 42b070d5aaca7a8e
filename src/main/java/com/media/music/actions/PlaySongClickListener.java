/*
 * Closes the song menu's popup, then passes the song to MusicPlayer.addToFavorites.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;

class PlaySongClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    PlaySongClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();

        MusicPlayer.addToFavorites(song);
    }
}
