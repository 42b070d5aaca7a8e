/*
 * The contract the presenter uses to deliver a genre's loaded song list; it also inherits fragment
 * and song action callbacks.
 */
package com.media.music.ui.genres.details;

import com.media.music.data.models.Song;
import com.media.music.ui.base.FragmentView;
import com.media.music.ui.songs.SongActionListener;

import java.util.List;

public interface GenresDetailsView extends FragmentView, SongActionListener {
    public void showSongs(List<Song> songs);
}
