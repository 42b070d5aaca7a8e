/*
 * Sends a playlist row's name to the adapter's listener as onPlaylistCreated. When
 * SongsAddCallback is that listener, the pending songs are added to the named playlist.
 */
package com.media.music.ui.playlist;

import android.view.View;

import com.media.music.utils.ViewClickListener;

class PlaylistNameClickListener extends ViewClickListener {
    final DialogAddPlaylistFragment.AddPlaylistAdapter.VHItem item;
    final String text;
    PlaylistNameClickListener(DialogAddPlaylistFragment.AddPlaylistAdapter.VHItem item, String text) {
        this.item = item;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        item.adapter.listener.onPlaylistCreated(text);
    }

}
