/*
 * Contract through which loaded songs reach the view, combined with fragment-view and song-action
 * callbacks.
 */
package com.media.music.ui.artist.details;

import com.media.music.data.models.Song;
import com.media.music.ui.base.FragmentView;
import com.media.music.ui.songs.SongActionListener;

import java.util.List;

public interface SongListView extends FragmentView, SongActionListener {
    void showSongs(List<Song> songs);
}
