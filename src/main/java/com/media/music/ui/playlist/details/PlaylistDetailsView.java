/*
 * Screen contract that the presenter pushes loaded playlists to, together with the current song
 * sort, which may be null.
 */
package com.media.music.ui.playlist.details;

import com.media.music.data.models.Playlist;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.ui.base.FragmentView;
import com.media.music.ui.songs.SongActionListener;

public interface PlaylistDetailsView extends FragmentView, SongActionListener {
    void showPlaylist(Playlist playlist, SongSort songSort);
}
