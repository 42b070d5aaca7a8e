/*
 * Handles the confirm tap of a create-playlist dialog: it checks the typed name, then creates the
 * playlist, adds the songs it was given, closes the presenter's dialog and runs the activity's
 * fade transition.
 */
package com.media.music.ui.playlist;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

class CreatePlaylistClickListener implements View.OnClickListener {

    final AddSongToPlaylistPresenter owner;
    final EditText editText;
    final List songs;
    final AddSongToPlayListActivity activity;

    CreatePlaylistClickListener(AddSongToPlaylistPresenter owner, EditText editText, List songs, AddSongToPlayListActivity activity) {
        this.owner = owner;
        this.editText = editText;
        this.songs = songs;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a name of only spaces count as empty, and " Rock " is checked and stored
        // as "Rock".
        final String playlistName = editText.getText().toString().trim();

        // Both rejections show a toast and return early, leaving the dialog open so the name can
        // be edited.
        if (playlistName.isEmpty()) {
            MediaUtils.showToastFromResource((Context) owner.context, R.string.msg_playlist_name_empty);
            return;
        } else if (owner.playlistExists(playlistName)) {
            MediaUtils.showToastFromResource((Context) owner.context, R.string.msg_playlist_name_exist);
            return;
        }
        // The playlist is created before songs are added to it by the same name, and the dialog is
        // dismissed only after both calls return.
        owner.createPlaylist(playlistName);
        owner.addSongsToPlaylist(songs, playlistName);
        owner.dialog.dismiss();
        activity.applyFadeTransition();
    }
}
