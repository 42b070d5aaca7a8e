/*
 * The contract through which the album presenter delivers an album's songs, combining the fragment
 * view with song action callbacks.
 */
package com.media.music.ui.album.details;

import com.media.music.data.models.Song;
import com.media.music.ui.base.FragmentView;
import com.media.music.ui.songs.SongActionListener;

import java.util.List;

public interface AlbumSongsView extends FragmentView, SongActionListener {

  /**
   * songList may be null; the fragment treats that as empty.
   */
  void showSongs(List<Song> songList);

}
