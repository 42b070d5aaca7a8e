/*
 * Loads one artist's songs, looked up by the artist's id, in the background and passes them with
 * the callback to the owner's performSongAction on the UI thread.
 */
package com.media.music.actions;

import android.os.AsyncTask;

import com.media.music.ui.artist.details.ArtistSongsPresenter;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Song;

import java.util.ArrayList;
import java.util.List;

class ArtistSongsLoadTask extends AsyncTask<String, Void, List<Song>> {

    final MediaActions owner;
    final Artist artist;
    final MenuAction callback;

    ArtistSongsLoadTask(MediaActions mediaActions, Artist artist, MenuAction callback) {
        this.owner = mediaActions;
        this.artist = artist;
        this.callback = callback;
    }

    @Override
    protected List<Song> doInBackground(String... params) {
        try {
            List<Song> result = ArtistSongsPresenter.querySongsFiltered(this.owner.context, this.artist.getId().longValue());
            // A null from the query becomes an empty list so the action still runs; an exception
            // returns null and skips the action entirely.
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
