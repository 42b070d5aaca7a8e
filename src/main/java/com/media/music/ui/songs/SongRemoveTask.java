package com.media.music.ui.songs;

import android.os.AsyncTask;

import com.media.music.data.models.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes the song whose data path equals songPath from the shared cache, then shows what remains.
 * The cache is the list the songs tab's adapter holds, so it is changed on the main thread in
 * onPostExecute, as SongListUpdateTask does with the queues.
 */
class SongRemoveTask extends AsyncTask<String, Void, List<Song>> {
    final SongListPresenter presenter;
    final String songPath;

    SongRemoveTask(SongListPresenter presenter, String songPath) {
        this.presenter = presenter;
        this.songPath = songPath;
    }

    @Override
    protected List<Song> doInBackground(String... strings) {
        return SongListPresenter.cachedSongs;
    }

    @Override
    protected void onPostExecute(List <Song> songs) {
        // A missing or empty cache yields a new empty list, so the view shows its empty state.
        if (songs == null || songs.isEmpty()) {
            songs = new ArrayList <>();
        }
        // Only the first match is removed; the break right after remove stops the loop from going
        // on over the changed list.
        for (Song item : songs) {
            if (item.getData().equals(songPath)) {
                songs.remove(item);
                break;
            }
        }

        // Skips the update when the view was detached while the task ran. The view receives the
        // same list the presenter holds.
        if (presenter.getView() != null) {
            ((SongsView) presenter.getView()).showSongs(songs);
        }
    }
}
