/*
 * Sends a song's popup-menu choice to MusicPlayer, the fragment's songMenuHelper, MediaUtils or
 * SongMenu. The listener holds the song, its row position and the menu's anchor view, whose tag
 * carries a playlist id. Every branch returns false.
 */
package com.media.music.ui.folder.tree;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.media.music.actions.SongMenu;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import java.io.File;

final
class SongMenuItemListener
    implements PopupMenu.OnMenuItemClickListener {
  final AudioFragment  fragment;
  final int            position;
  final Song           song;
  final View           view;

  SongMenuItemListener(AudioFragment fragment, int position, Song song, View view) {
    this.fragment = fragment;
    this.position = position;
    this.song = song;
    this.view = view;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.popup_add_song_to_queue:
        MusicPlayer.addSongNext(song);
        break;
      case R.id.popup_edit_tag:
      // Both edit entries open the same tag editor.
      case R.id.popup_edit_song:
        fragment.songMenuHelper.showEditTagDialog(song);
        break;
      case R.id.popup_set_as_ringtone:
        fragment.songMenuHelper.setAsRingtone(song);
        break;
      case R.id.popup_share_song:
        MediaUtils.shareSong(fragment.context, song);
        break;
      case R.id.popup_smart_share_song:
        if (UtilsLib.isNetworkConnect(fragment.context)) {
          new File(song.getData());
        } else {
          MediaUtils.showToastAtBottom(fragment.context, fragment.context.getResources().getString(R.string.smartshare_no_network));
        }
        break;
      case R.id.popup_song_properties:
        SongMenu.showSongProperties(fragment.context, song);
        break;
      case R.id.popup_song_add_favorite:
        MusicPlayer.addToFavorites(song);
        break;
      case R.id.popup_song_play:
        // Plays the fragment's whole song list starting at position, so position must index
        // fragment.songs.
        MusicPlayer.playQueue(fragment.songs, position, true);
        break;
      case R.id.popup_song_play_next:
        // Queues the song only when it is not the current song; for the current song a toast is
        // shown instead.
        if (MusicPlayer.getCurrentSong().cursorId != song.cursorId) {
          MusicPlayer.enqueueSong(song);
        } else {
          MediaUtils.showToastFromResource(fragment.context, R.string.msg_cannot_playnext_playing_song);
        }
        break;
      case R.id.popup_song_add_playlist:
        // A tag above 0 is a playlist id and removes the song from that playlist. The adapter's -1
        // instead opens the activity's song menu. The tag must be a Long set before the menu is
        // shown.
        if ((Long) view.getTag() > 0) {
          MusicPlayer.removeFromPlaylist(song, (Long) view.getTag());
        } else {
          ((BaseMusicActivity) fragment.getActivity()).showSongMenu(view, null, song);
        }
        break;
      case R.id.popup_song_rename:
        // Renaming is refused only while this song is actively playing, so a paused current song
        // can still be renamed.
        if (MusicPlayer.isPlaying()
            && MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
          MediaUtils.showToastFromResource(fragment.context, R.string.msg_song_playing_song_rename);
        } else {
          MusicPlayer.showRenameDialog(fragment.context, song);
        }
        break;
      case R.id.popup_song_delete:
        fragment.songMenuHelper.showDeleteConfirm(song);
        break;
    }
    return false;
  }
}
