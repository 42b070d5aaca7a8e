/*
 * Resolves a Song from a URI in the background with getSongFromUri alone. Unlike
 * FloatingPlayerSongLoadTask, it never checks the data manager.
 */
package com.media.music.ui;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.media.music.data.models.Song;

class FloatingPlayerSongResolveTask extends AsyncTask<Void, Void, Song> {
  final FloatingPlayerActivity activity;
  final Uri uri;

  FloatingPlayerSongResolveTask(final FloatingPlayerActivity activity, final Uri
      uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override protected Song doInBackground(Void... voids) {
    Song song = activity.getSongFromUri(uri);
    return song;
  }

  @Override protected void onPostExecute(Song song) {
    //hide progress
    activity.frProgress.setVisibility(View.GONE);
    // A null result only hides the progress frame. currentSong is set, and handleSongLoaded
    // called, only for a real song.
    if (song != null) {
      activity.currentSong = song;
      activity.handleSongLoaded();
    }
  }
}
