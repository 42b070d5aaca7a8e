/*
 * Writes the chosen songs into the presenter's current playlist on a background thread. Then, on
 * the UI thread, it tells a still-attached view that the save succeeded. The result is always
 * true, so success is reported whenever the write returns.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.os.AsyncTask;

import com.media.music.database.DatabaseManager;

import java.util.List;

class SaveSongsTask extends AsyncTask<Void, Void, Boolean> {

    final PlaylistAddSongPresenter presenter;
    final List songs;

    SaveSongsTask(PlaylistAddSongPresenter presenter, List songs) {
        this.presenter = presenter;
        this.songs = songs;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        DatabaseManager.getInstance().getHelper().saveSongToPlaylist(songs, presenter.playlistId);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean rlt) {
        if (presenter.getView() != null) {
            presenter.getView().onSaveSuccess();
        }
    }
}
