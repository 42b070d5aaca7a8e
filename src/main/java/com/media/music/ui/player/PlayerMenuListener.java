/*
 * Handles the player screen's popup menu for one song. It switches to drive mode, shares the song,
 * asks for write-settings access to set it as a ringtone, opens its album or artist page, adds it
 * to a playlist, or opens the equalizer or the sleep timer. Album and artist pages get objects
 * built on the spot from the song's own fields.
 */
package com.media.music.ui.player;

import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Song;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class PlayerMenuListener implements PopupMenu.OnMenuItemClickListener {
  final PlayerActivity activity;
  final Song song;

  PlayerMenuListener(PlayerActivity activity, Song song) {
    this.activity = activity;
    this.song = song;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.popup_drive_mode:
        // Drive mode hides the main layout with INVISIBLE, so it keeps its place in the layout,
        // and shows the drive-mode layout.
        activity.llMainDriveMode.setVisibility(View.VISIBLE);
        activity.llMain.setVisibility(View.INVISIBLE);
        break;
      case R.id.popup_share:
        MediaUtils.shareSong(activity.context, song);
        return false;
      case R.id.popup_set_as_ringtone:
        activity.writeSettingsHelper.requestWriteSettings(song);
        return false;
      case R.id.popup_go_to_album:
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(sArtworkUri, song.albumId);

        // The album is built with a song count of 1, because only this song's fields are at hand.
        Album album = new Album(song.albumId, String.valueOf(song.albumName), String.valueOf(song.artistName), 1, uri);
        MediaUtils.openAlbumDetail((Activity) activity.context, album);
        break;
      case R.id.popup_go_to_artist:
        Uri sArtworkUri1 = Uri.parse("content://media/external/audio/albumart");
        Uri uri1 = ContentUris.withAppendedId(sArtworkUri1, song.albumId);

        // The artist gets both counts set to 1 and uses the song's album artwork. Its id is set
        // separately from the song's artist id.
        Artist artist = new Artist(String.valueOf(song.artistName), 1, 1, uri1);
        artist.setId((long) song.artistId);
        MediaUtils.openArtistDetail((Activity) activity.context, artist);
        break;
      case R.id.popup_song_add_playlist:
        activity.addToPlaylist(activity.ibPlayerMore);
        return false;
      case R.id.popup_equalizer:
        MediaUtils.openEqualizerActivity(activity);
        return false;
      case R.id.popup_timer:
        MediaUtils.openSleepTimerActivity(activity);
        return false;
    }
    // Every item, handled or not, ends with false.
    return false;
  }
}
