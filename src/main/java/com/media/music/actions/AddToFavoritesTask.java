/*
 * Adds a list of songs to the favorites playlist on a background thread, creating that playlist
 * first if the database has none. After the inserts it posts a PLAYLIST_CHANGED event that carries
 * the playlist id. On success it shows a confirmation toast on the UI thread; any exception during
 * the database work reports failure, and no toast is shown.
 */
package com.media.music.actions;

import android.content.Context;
import android.os.AsyncTask;

import com.media.music.database.DatabaseManager;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

class AddToFavoritesTask extends AsyncTask<String, Void, Boolean> {

     final MediaActions owner;
     /**
      * Raw list whose elements are each cast to Song in doInBackground.
      */
     final List songs;

    AddToFavoritesTask(MediaActions owner, List list) {
        this.owner = owner;
        this.songs = list;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            Playlist playList = DatabaseManager.getInstance().getHelper().getFavoritesPlaylist();
            // Reading the playlist again after the save is what gives the new playlist's id, which
            // both the inserts and the event need.
            if (playList == null) {
                DatabaseManager.getInstance().getHelper().saveFavoritesPlaylist();
                playList = DatabaseManager.getInstance().getHelper().getFavoritesPlaylist();
            }
            if (this.songs != null && !this.songs.isEmpty()) {
                for (Song s : (List<Song>) this.songs) {
                    DatabaseManager.getInstance().getHelper().saveSongToPlaylist(s, playList.getId().longValue());
                }
                BusEvent event = new BusEvent(MusicEvent.PLAYLIST_CHANGED);
                event.setTimestamp(playList.getId().longValue());
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
            // A null or empty list still returns true, so the toast appears even though nothing
            // was added.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            MediaUtils.showToastFromResource((Context) this.owner.context, R.string.msg_add_song_to_playlist_ok);
        }
    }
}
