/*
 * Loads the song library off the main thread and passes the result, with no null check, to the
 * owner's onSongsLoaded on the main thread.
 */
package com.media.music.actions;

import android.os.AsyncTask;

import com.media.music.data.models.Song;

import java.util.List;

class SongLoadTask extends AsyncTask<Void, Void, List<Song>> {
    final SongLoader owner;

    SongLoadTask(SongLoader songLoader) {
        owner = songLoader;
    }

    @Override
    protected List<Song> doInBackground(Void... voids) {
        return owner.loadSongs();
    }

    @Override
    protected void onPostExecute(List<Song> list) {
        owner.onSongsLoaded(list);
    }
}
