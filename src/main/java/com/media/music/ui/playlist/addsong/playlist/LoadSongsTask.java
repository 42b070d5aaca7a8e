/*
 * Computes, off the UI thread, the library songs not yet in one playlist and hands them to the
 * presenter's view. The presenter creates and starts it from loadPlaylistSongs. The task reads the
 * full library through the presenter's daoHelper and, once finished, calls showAvailableSongs only
 * while a view is still attached.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.os.AsyncTask;

import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;

import java.util.ArrayList;
import java.util.List;

class LoadSongsTask extends AsyncTask<Void, Void, List<Song>> {

    final PlaylistAddSongPresenter presenter;
    final Playlist playlist;

    LoadSongsTask(PlaylistAddSongPresenter presenter, Playlist playlist) {
        this.presenter = presenter;
        this.playlist = playlist;
    }

    @Override
    protected List<Song> doInBackground(Void... voids) {
        List<Song> result = new ArrayList<>();
        if (playlist == null) {
            return result;
        }
        playlist.resetSongList();

        List<Song> currentSongs = playlist.getSongList();
        List<Song> allSongs = this.presenter.daoHelper.getSongList();

        if (currentSongs == null || currentSongs.isEmpty()) {
            result.addAll(allSongs);
        }
        else {
            if (allSongs != null && !allSongs.isEmpty()) {
                for (Song song : allSongs) {
                    if (!currentSongs.contains(song)) {
                        result.add(song);
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<Song> songs) {
        if (this.presenter.getView() != null) {
            this.presenter.getView().showAvailableSongs(songs);
        }
    }
}
