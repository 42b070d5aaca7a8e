/*
 * Receives choices from the add-to-playlist picker. Choosing a playlist adds the pending song or
 * songs to it and closes the picker; asking for a new playlist hands off to the presenter's create
 * dialog.
 */
package com.media.music.ui.player;

import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.playlist.DialogAddPlaylistFragment;

import java.util.List;

class PlaylistCreateCallback implements DialogAddPlaylistFragment.AddPlaylistCallback {
  final PlaylistDialogPresenter outer;
  final List songs;
  final Song song;
  final BaseMusicActivity activity;

  PlaylistCreateCallback(PlaylistDialogPresenter presenter, List songs, Song song, BaseMusicActivity activity) {
    this.outer = presenter;
    this.songs = songs;
    this.song = song;
    this.activity = activity;
  }

  @Override
  public void onPlaylistCreated(String playlistName) {
    // Uses the same rule as the create dialog: a null list means the single song is added.
    if(this.songs == null) {
      this.outer.addSongToPlaylist(this.song, playlistName);
    } else {
      this.outer.addSongsToPlaylist(this.songs, playlistName);
    }

    this.outer.fragment.dismiss();
  }

  @Override
  public void onNewPlaylistClicked() {
    // The picker is passed along so the create dialog can dismiss it once that dialog is shown.
    this.outer.showCreatePlaylistDialog(this.activity, this.outer.fragment, this.songs, this.song);
  }
}
