/*
 * Row click handler that reports its song, its position and the row check box's current state to
 * the adapter's checkListener.
 */
package com.media.music.ui.playlist;

import android.view.View;

import com.media.music.data.models.Song;

class SongItemClickListener implements View.OnClickListener {

    final AddSongToPlayListActivity.SongAddPlaylistAdapter.ViewHolder holder;
    final Song song;
    final int position;

    SongItemClickListener(AddSongToPlayListActivity.SongAddPlaylistAdapter.ViewHolder holder, Song song, int position) {
        this.holder = holder;
        this.song = song;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Without a checkListener the click does nothing.
        if (holder.adapter.checkListener != null)
            holder.adapter.checkListener.onSongChecked(song, position, holder.cbSong.isChecked());
    }
}
