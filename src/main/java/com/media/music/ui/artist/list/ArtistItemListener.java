/*
 * Callback contract for taps on an artist row: either the row itself, with its adapter position,
 * or its menu.
 */
package com.media.music.ui.artist.list;

import android.view.View;

import com.media.music.data.models.Artist;

public interface ArtistItemListener {
    void onArtistClick(View v, Artist artist, int position);
    void onArtistMenuClick(Artist artist);
}
