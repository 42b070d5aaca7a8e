/*
 * Loads a Song for a URI off the main thread, then hands it to the floating player on the main
 * thread. It tries the stored library first and falls back to resolving the URI directly.
 */
package com.media.music.ui;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.media.music.data.models.Song;

class FloatingPlayerSongLoadTask extends AsyncTask<Void, Void, Song> {
  final FloatingPlayerActivity activity;
  final Uri uri;

  FloatingPlayerSongLoadTask(FloatingPlayerActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override protected Song doInBackground(Void... voids) {
    // Matches on the URI's path. getSongFromUri runs only when no stored song has that path.
    Song song = activity.dataManager.getSongByPath(uri.getPath());
    if (song == null) {
      song = activity.getSongFromUri(uri);
    }
    return song;
  }

  @Override protected void onPostExecute(Song song) {
    //hide progress
    activity.frProgress.setVisibility(View.GONE);
    // The progress frame is hidden even when no song was found. A null result leaves currentSong
    // unchanged and does not call handleSongLoaded.
    if (song != null) {
      activity.currentSong = song;
      activity.handleSongLoaded();
    }
  }
}
