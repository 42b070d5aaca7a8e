package com.media.music.ui.playlist.list;

import android.view.View;

import com.media.music.data.models.Playlist;

/**
 * Passes a click on a playlist card or row to the adapter's item listener, if one is set.
 */
class PlaylistClickListener implements View.OnClickListener {
    final PlaylistAdapter adapter;
    final Playlist playlist;

    PlaylistClickListener(PlaylistAdapter adapter, Playlist playlist) {
        this.adapter = adapter;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onPlaylistClick(playlist);
        }
    }
}
