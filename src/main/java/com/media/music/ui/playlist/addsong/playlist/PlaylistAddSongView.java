/*
 * Callbacks the presenter and its tasks use to update the add-songs screen: song list, title and
 * save result.
 */
package com.media.music.ui.playlist.addsong.playlist;

import com.media.music.data.models.Song;
import com.media.music.ui.base.FragmentView;

import java.util.List;

public interface PlaylistAddSongView extends FragmentView {

	void showAvailableSongs(List<Song> songs);

	void setToolbarSubtitle(String playlistName);

	void onSaveSuccess();
}
