/*
 * Handles a tap on an artist row by passing that row's artist to the adapter's listener through
 * onArtistMenuClick. The listener is read when the tap happens and skipped when null.
 */
package com.media.music.ui.artist.list;

import android.view.View;

import com.media.music.data.models.Artist;
import com.media.music.utils.ViewClickListener;

class ArtistItemClickListener extends ViewClickListener {
    final ArtistAdapter adapter;
    final ArtistAdapter.ViewHolder holder;
    final Artist artist;

    ArtistItemClickListener(ArtistAdapter adapter, ArtistAdapter.ViewHolder holder, Artist artist) {
        this.adapter = adapter;
        this.holder = holder;
        this.artist = artist;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onArtistMenuClick(artist);
    }
}
