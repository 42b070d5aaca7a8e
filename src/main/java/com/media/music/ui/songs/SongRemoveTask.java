package com.media.music.ui.songs;

import android.os.AsyncTask;

import com.media.music.data.models.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Off the main thread, removes the song whose data path equals songPath from the shared cache,
 * then shows what remains.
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
        // A missing or empty cache yields a new empty list, so the view shows its empty state.
        if (SongListPresenter.cachedSongs == null || SongListPresenter.cachedSongs.isEmpty()) {
            return new ArrayList <>();
        }
        // Only the first match is removed; the break right after remove stops the loop from going
        // on over the changed list.
        for (Song item : SongListPresenter.cachedSongs) {
            if (item.getData().equals(songPath)) {
                SongListPresenter.cachedSongs.remove(item);
                break;
            }
        }

        // Returns the shared cache itself, so the view receives the same list the presenter holds.
        return SongListPresenter.cachedSongs;
    }

    @Override
    protected void onPostExecute(List <Song> songs) {
        // Skips the update when the view was detached while the task ran.
        if (presenter.getView() != null) {
            ((SongsView) presenter.getView()).showSongs(songs);
        }
    }
}
