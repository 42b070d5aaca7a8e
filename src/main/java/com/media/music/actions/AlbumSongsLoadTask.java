/*
 * Loads one album's songs off the UI thread, then passes them with the callback to the owner's
 * performSongAction once loading finishes.
 */
package com.media.music.actions;

import android.os.AsyncTask;

import com.media.music.ui.album.details.AlbumSongsPresenter;
import com.media.music.data.models.Album;
import com.media.music.data.models.Song;

import java.util.ArrayList;
import java.util.List;

class AlbumSongsLoadTask extends AsyncTask<String, Void, List<Song>> {

    final MediaActions owner;
    final Album album;
    final MenuAction callback;

    AlbumSongsLoadTask(MediaActions mediaActions, Album album, MenuAction callback) {
        this.owner = mediaActions;
        this.album = album;
        this.callback = callback;
    }

    @Override
    protected List<Song> doInBackground(String... params) {
        try {
            List<Song> result = AlbumSongsPresenter.queryFilteredSongs(this.owner.context, this.album.getCursorId());
            // A null query result becomes an empty list so the action still runs. Only an
            // exception yields null, which makes onPostExecute skip the action.
            return result == null ? new ArrayList<>() : result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Song> songs) {
        if (songs != null) {
            this.owner.performSongAction(songs, this.callback, "");
        }
    }
}
