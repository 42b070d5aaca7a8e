/*
 * onPlaylistMore gets the tapped view and the row position; onPlaylistClick gets only the
 * playlist.
 */
package com.media.music.ui.playlist.list;

import android.view.View;

import com.media.music.data.models.Playlist;

/**
 * Item callbacks of PlaylistAdapter.
 */
public interface PlaylistItemListener {
    void onPlaylistMore(View view, Playlist playlist, int position);

    void onPlaylistClick(Playlist playlist);
}
