/*
 * Handles choices from a song row's popup menu, acting on the song captured when the menu was
 * opened. Each item either opens the tag editor, queues the song with the player, shares it, asks
 * the activity to confirm deletion, or shows a toast when the action is refused.
 */
package com.media.music.ui.audiobooks;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.tageditor.DialogEditTagSong;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import java.io.File;

class SongPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
  final AudioBooksListActivity activity;
  final Song song;

  SongPopupMenuListener(AudioBooksListActivity activity, Song song) {
    this.activity = activity;
    this.song = song;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.editInfo:
        DialogEditTagSong.newInstance(song).show(activity.getSupportFragmentManager(),
            "EditSongTag");
        break;
      case R.id.popup_song_play_next:
        // Compared by cursor id, so the song that is already playing is refused with a toast
        // instead of being enqueued.
        if (MusicPlayer.getCurrentSong().cursorId != song.cursorId) {
          MusicPlayer.enqueueSong(song);
        } else {
          MediaUtils.showToastFromResource(activity.context,
              R.string.msg_cannot_playnext_playing_song);
        }
        break;
      case R.id.popup_song_addto_queue:
        MusicPlayer.addSongNext(song);
        break;
      case R.id.popup_song_share:
        MediaUtils.shareSong(activity.context, song);
        break;
      case R.id.popup_song_delete:
        // Compared by file path: deleting the song the service is playing is refused with a toast.
        // Otherwise the activity shows its confirmation dialog. A null service skips this check.
        if (activity.service != null && activity.service.getCurrentSong() != null
            && activity.service.getCurrentSong().data.equals(song.data)) {
          MediaUtils.showToastFromResource(activity.context,
              R.string.you_can_not_delete_current_song);
          return false;
        }
        activity.showDeleteConfirm(song);
        break;
      case R.id.popup_smart_share_song:
        // Without a network connection, a toast is shown at the bottom of the screen.
        if (UtilsLib.isNetworkConnect(activity.context)){
          new File(song.getData());
        }else {
          MediaUtils.showToastAtBottom(activity.context,
              activity.context.getResources().getString(R.string.smartshare_no_network));
        }
        break;
    }
    // Returns false for every item, including handled ones.
    return false;
  }
}
