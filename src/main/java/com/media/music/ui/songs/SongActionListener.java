/*
 * Callbacks a song row sends when the row or its menu button is tapped.
 */
package com.media.music.ui.songs;

import android.view.View;

import com.media.music.data.models.Song;

public interface SongActionListener {
    void onSongClick(Song song, int posInList);

    void onSongMenuClick(View view, Song song, int position);
}
