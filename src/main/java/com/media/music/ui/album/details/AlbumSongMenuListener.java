/*
 * Handles a choice from the popup menu of one song in the album list. It dispatches to
 * MusicPlayer, the fragment's songEditor, MediaUtils or the host activity, using the song,
 * position and anchor captured when the popup opened. Every branch returns false.
 */
package com.media.music.ui.album.details;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import java.io.File;

class AlbumSongMenuListener implements PopupMenu.OnMenuItemClickListener {
  final AlbumDetailsFragment fragment;
  final int position;
  final Song song;
  final View anchor;

  AlbumSongMenuListener(AlbumDetailsFragment fragment, int position, Song song,
      View anchor) {
    this.fragment = fragment;
    this.position = position;
    this.song = song;
    this.anchor = anchor;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.popup_add_song_to_queue:
        MusicPlayer.addSongNext(song);
        break;
      case R.id.popup_edit_tag:
        // songEditor is assigned in onSongMenuClick before this listener exists.
        fragment.songEditor.showEditTagDialog(song);
        break;
      case R.id.popup_edit_song:
        // Edit song opens the same tag dialog as edit tag.
        fragment.songEditor.showEditTagDialog(song);
        break;
      case R.id.popup_song_rename:
        if (MusicPlayer.isPlaying()) {
          Song currentSong = MusicPlayer.getCurrentSong();
          // Renaming is refused only while playback is running and the song has the same cursorId;
          // a paused current song can still be renamed.
          if (currentSong.cursorId == song.cursorId) {
            MediaUtils.showToastFromResource(fragment.context,
                R.string.msg_song_playing_song_rename);
            return false;
          }
        }
        MusicPlayer.showRenameDialog(fragment.context, song);
        break;
      case R.id.popup_song_delete:
        fragment.songEditor.showDeleteConfirm(song);
        break;
      case R.id.popup_set_as_ringtone:
        fragment.songEditor.setAsRingtone(song);
        break;
      case R.id.popup_song_add_favorite:
        MusicPlayer.addToFavorites(song);
        break;
      case R.id.popup_song_add_playlist:
        ((BaseMusicActivity) fragment.getActivity()).showSongMenu(anchor, null, song);
        break;
      case R.id.popup_song_play:
        // Queues the fragment's whole list, starting at the position captured when the popup
        // opened.
        MusicPlayer.playQueue(fragment.songs, position, true);
        break;
      case R.id.popup_song_play_next:
        // Refuses to enqueue the song that is currently playing, comparing by cursorId and showing
        // a toast instead.
        if (MusicPlayer.getCurrentSong().cursorId != song.cursorId) {
          MusicPlayer.enqueueSong(song);
        } else {
          MediaUtils.showToastFromResource(fragment.context,
              R.string.msg_cannot_playnext_playing_song);
        }
        break;
      case R.id.popup_song_properties:
        fragment.songEditor.showSongProperties(fragment.context, song);
        break;
      case R.id.popup_share_song:
        MediaUtils.shareSong(fragment.context, song);
        break;
      case R.id.popup_smart_share_song:
        // Without a network connection the user gets a bottom toast.
        if (UtilsLib.isNetworkConnect(fragment.context)) {
          new File(song.getData());
        } else {
          MediaUtils.showToastAtBottom(fragment.context,
              fragment.context.getResources()
                  .getString(R.string.smartshare_no_network));
        }
        break;
    }
    return false;
  }
}
