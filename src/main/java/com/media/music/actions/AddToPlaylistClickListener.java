/*
 * Removes a song from a playlist: the popup closes, then MusicPlayer.removeFromPlaylist gets the
 * song and a long taken from the tag of the view passed in at construction.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;

class AddToPlaylistClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;
    final View view;

    AddToPlaylistClickListener(SongMenu menu, Song song, View view) {
        this.menu = menu;
        this.song = song;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        // The tag is unboxed from a Long, so a null tag throws NullPointerException and an Integer
        // tag throws ClassCastException; the stored view is read, not the clicked v.
        MusicPlayer.removeFromPlaylist(song, (long) view.getTag());
    }
}
