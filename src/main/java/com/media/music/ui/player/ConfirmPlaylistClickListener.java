/*
 * Validates the name typed into the create-playlist dialog, then creates the playlist and adds the
 * pending song or songs to it through the presenter, which owns the database helper and the
 * dialog.
 */
package com.media.music.ui.player;

import android.view.View;
import android.widget.EditText;

import com.media.music.data.models.Song;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

class ConfirmPlaylistClickListener implements View.OnClickListener {
  final PlaylistDialogPresenter outer;
  final EditText nameInput;
  final List songs;
  final Song song;

  ConfirmPlaylistClickListener(PlaylistDialogPresenter presenter, EditText nameInput, List songs, Song song) {
    this.outer = presenter;
    this.nameInput = nameInput;
    this.songs = songs;
    this.song = song;
  }

  @Override
  public void onClick(View view) {
    // Trimming means a name of only spaces counts as empty, and the same trimmed string is both
    // checked for duplicates and saved.
    String name = this.nameInput.getText().toString().trim();
    if(name.isEmpty()) {
      MediaUtils.showToastFromResource(this.outer.context, R.string.msg_playlist_name_empty);
    } else if(this.outer.playlistExists(name)) {
      MediaUtils.showToastFromResource(this.outer.context, R.string.msg_playlist_name_exist);
    } else {
      this.outer.savePlaylist(name);
      // A null list means a single song was chosen; otherwise the list is used and the single song
      // is ignored.
      if(this.songs == null) {
        this.outer.addSongToPlaylist(this.song, name);
      } else {
        this.outer.addSongsToPlaylist(this.songs, name);
      }

      // Dismissing only on success keeps the dialog open, so the user can correct an empty or
      // duplicate name.
      this.outer.dialog.dismiss();
    }

  }
}
