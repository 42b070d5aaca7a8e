/*
 * Opens the rename dialog for a song unless that song is the one playing: after the popup closes,
 * MusicPlayer's playing state and current song decide between a toast and showRenameDialog.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class PlaySongStartClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    PlaySongStartClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();

        // Both conditions must hold to block, so a paused current song, or any other song during
        // playback, still reaches the rename dialog.
        if (MusicPlayer.isPlaying() && MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
            MediaUtils.showToastFromResource(menu.context, R.string.msg_song_playing_song_rename);
        } else {
            MusicPlayer.showRenameDialog(menu.context, song);
        }
    }
}
