/*
 * Queries songs for one folder in the background and hands them to the owner on the main thread.
 */
package com.media.music.actions;

import android.os.AsyncTask;

import com.media.music.data.models.Song;

import java.util.ArrayList;
import java.util.List;

class FolderSearchTask extends AsyncTask<String, Void, List<Song>> {
    final SongLoader owner;
    final String path;

    FolderSearchTask(SongLoader songLoader, String folderPath) {
        owner = songLoader;
        path = folderPath;
    }

    @Override
    protected List<Song> doInBackground(String... params) {
        // The params passed to execute are ignored; the folder comes from the constructor.
        return owner.queryMedia(path, false);
    }

    @Override
    protected void onPostExecute(List<Song> list) {
        // A null result is replaced by an empty list, so onSongsLoaded always receives a list.
        if (list != null) {
            owner.onSongsLoaded(list);
        } else {
            owner.onSongsLoaded(new ArrayList());
        }
    }
}
