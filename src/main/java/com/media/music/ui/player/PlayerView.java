/*
 * Defines what the presenter drives: setBackground receives a drawable resource id, and
 * showPlaylists receives the loaded playlists.
 */
package com.media.music.ui.player;

import com.media.music.data.models.Playlist;
import com.media.music.ui.base.FragmentView;

import java.util.List;

public interface PlayerView extends FragmentView {
    void setBackground(int color);

    void showPlaylists(List<Playlist> playlists);
}
