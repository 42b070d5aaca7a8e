/*
 * View contract the song presenter drives: song lists, tab selections and row callbacks.
 */
package com.media.music.ui.songs;

import com.media.music.data.models.Song;
import com.media.music.ui.base.FragmentView;

import java.util.List;

public interface SongsView extends FragmentView, SongActionListener {
    void showSongs(List<Song> songs);

    void onTabSelected(int position);
}
