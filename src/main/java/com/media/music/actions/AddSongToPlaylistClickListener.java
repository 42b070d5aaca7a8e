/*
 * Opens the add-to-playlist screen for one song: the click closes the menu's popup, then starts
 * SongToPlaylistActivity with the song's id attached as an intent extra.
 */
package com.media.music.actions;

import android.content.Intent;
import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.ui.playlist.addsong.song.SongToPlaylistActivity;

class AddSongToPlaylistClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    AddSongToPlaylistClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();

        Intent intent = new Intent(menu.context, SongToPlaylistActivity.class);
        // The receiving activity has to read the id back under this same "SONG_ID" key.
        intent.putExtra("SONG_ID", song.getId());
        menu.context.startActivity(intent);
    }
}
