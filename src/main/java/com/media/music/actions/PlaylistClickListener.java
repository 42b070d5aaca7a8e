/*
 * Starts playback of a whole list from the chosen item: the popup closes, then
 * MusicPlayer.playQueue receives the list, the position and true.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.pservices.MusicPlayer;

import java.util.ArrayList;

class PlaylistClickListener implements View.OnClickListener {
    final SongMenu menu;
    /**
     * Kept by reference, so changes made to the list before the click reach playQueue.
     */
    final ArrayList songs;
    final int position;

    PlaylistClickListener(SongMenu menu, ArrayList songs, int position) {
        this.menu = menu;
        this.songs = songs;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();

        MusicPlayer.playQueue(songs, position, true);
    }
}
