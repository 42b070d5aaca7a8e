/*
 * Queues a song to play next unless it is already the current song: after the popup closes, cursor
 * ids are compared with MusicPlayer's current song to choose between enqueueing and a toast.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class PlayNextClickListener implements View.OnClickListener {
    final SongMenu menu;
    final Song song;

    PlayNextClickListener(SongMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();

        // Songs are matched by cursorId alone, so two Song objects with the same cursorId count as
        // the same song.
        if (MusicPlayer.getCurrentSong().cursorId != song.cursorId) {
            MusicPlayer.enqueueSong(song);
        } else {
            MediaUtils.showToastFromResource(menu.context, R.string.msg_cannot_playnext_playing_song);
        }
    }
}
