/*
 * Builds, off the main thread, the list of library songs that are not already in a given playlist,
 * then hands it to the presenter's view. The playlist's songs are picked by its id, the whole
 * library is loaded with the saved sort, those songs are removed from it, and the presenter sorts
 * the rest.
 */
package com.media.music.ui.playlist;

import android.os.AsyncTask;

import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.query.HistoryQueueLoader;
import com.media.music.pservices.query.SongLoader;
import com.media.music.ui.songs.SongListPresenter;

import java.util.ArrayList;
import java.util.List;

class PlaylistSongsLoadTask extends AsyncTask<Void, Void, List<Song>> {

    final AddSongToPlaylistPresenter owner;
    final Playlist playlist;

    PlaylistSongsLoadTask(AddSongToPlaylistPresenter owner, Playlist playlist) {
        this.owner = owner;
        this.playlist = playlist;
    }

    @Override
    protected List<Song> doInBackground(Void... voids) {
        try {
            List<Song> temp = null;
            // Negative ids pick special sources: -1 reads the history table, -2 the queue loader
            // and -3 SongLoader; any other id reads the stored playlist with the saved sort.
            if (playlist.getId() == -1) {
                temp = DatabaseManager.getInstance().getHelper().
                        getSongListInHistory(AppPreferences.getSongSortBy(owner.context),
                                AppPreferences.isSongSortAscending(owner.context));
            } else if (playlist.getId() == -2) {
                temp = HistoryQueueLoader.getQueueSongs(owner.context);
            } else if (playlist.getId() == -3) {
                temp = SongLoader.loadSongs(owner.context);
            } else {
                temp = owner.daoHelper.getSongListOfPlaylist(playlist.getId(),
                        AppPreferences.getSongSortBy(owner.context),
                        AppPreferences.isSongSortAscending(owner.context));
            }

            List<Song> songs = SongListPresenter.queryAllSongs(owner.context,
                    AppPreferences.getSongSortBy(owner.context), AppPreferences.isSongSortAscending(owner.context));
            if (temp != null) {
                for (Song song : temp) {
                    // List.remove(Object) depends on Song's equals and removes only the first
                    // match for each playlist entry.
                    songs.remove(song);
                }
                temp.clear();
            }
            owner.sortSongs(songs, false);
            return songs;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<Song> songs) {
        // The view may have detached while loading; in that case the result is dropped.
        if (owner.getView() != null) {
            owner.getView().showSongs(songs);
        }
    }
}
