/*
 * Callbacks a presenter uses to hand the screen its song list and report each check-box toggle.
 */
package com.media.music.ui.playlist;

import com.media.music.data.models.Song;
import com.media.music.ui.base.MvpView;

import java.util.List;

public interface AddSongView extends MvpView {

    void showSongs(List<Song> songs);
    void onSongChecked(Song song, int position, boolean isAdd);
}
