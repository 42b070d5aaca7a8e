/*
 * View callbacks for the audiobook screen on top of MvpView: receive the song list, open an item's
 * popup menu at its anchor view, and handle a chosen song.
 */
package com.media.music.ui.audiobooks;

import android.view.View;

import com.media.music.data.models.Song;
import com.media.music.ui.base.MvpView;

import java.util.List;

public interface AudioBookListCallback extends MvpView {
  void showSongs(List<Song> songList);

  void showItemMenu(View v, Song item, int position);

  void onSongSelected(Song song, int position);
}
