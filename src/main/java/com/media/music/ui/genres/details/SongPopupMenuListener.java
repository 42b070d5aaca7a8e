/*
 * Handles the per-song popup menu in the genre details list. Each item id dispatches to
 * MusicPlayer, MediaUtils, the fragment's songMenu or the hosting BaseMusicActivity. These use the
 * song, its list position and the anchor view captured at construction. The position indexes
 * fragment.songs for the play action, so it must match that list.
 */
package com.media.music.ui.genres.details;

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

class SongPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    final GenresDetailsFragment fragment;
    final int position;
    final Song song;
    final View view;

    SongPopupMenuListener(GenresDetailsFragment fragment, int i, Song song, View view) {
        this.fragment = fragment;
        this.position = i;
        this.song = song;
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.popup_add_song_to_queue:
                MusicPlayer.addSongNext(this.song);
                break;
            // The edit song and edit tag items share one case and open the same tag dialog.
            case R.id.popup_edit_song:
            case R.id.popup_edit_tag:
                this.fragment.songMenu.showEditTagDialog(this.song);
                break;
            case R.id.popup_set_as_ringtone:
                this.fragment.songMenu.setAsRingtone(this.song);
                break;
            case R.id.popup_share_song:
                MediaUtils.shareSong(fragment.context, this.song);
                break;
            case R.id.popup_smart_share_song:
                // Smart share needs a network connection; without one, a toast is shown and the
                // method returns early.
                if (UtilsLib.isNetworkConnect(fragment.context)) {
                    new File(this.song.getData());
                } else {
                    MediaUtils.showToastAtBottom(fragment.context, fragment.context.getResources().getString(R.string.smartshare_no_network));
                    return false;
                }
                break;
            case R.id.popup_song_add_favorite:
                MusicPlayer.addToFavorites(this.song);
                break;
            case R.id.popup_song_add_playlist:
                ((BaseMusicActivity) this.fragment.getActivity()).showSongMenu(this.view, null, this.song);
                break;
            case R.id.popup_song_delete:
                this.fragment.songMenu.showDeleteConfirm(this.song);
                break;
            case R.id.popup_song_play:
                MusicPlayer.playQueue(this.fragment.songs, this.position, true);
                break;
            case R.id.popup_song_play_next:
                // Play next is refused for the current song: a matching cursorId shows a message
                // instead of enqueuing it.
                if (MusicPlayer.getCurrentSong().cursorId != this.song.cursorId) {
                    MusicPlayer.enqueueSong(this.song);
                    break;
                }
                MediaUtils.showToastFromResource(fragment.context, R.string.msg_cannot_playnext_playing_song);
                break;
            case R.id.popup_song_properties:
                fragment.songMenu.showSongProperties(fragment.context, this.song);
                break;
            case R.id.popup_song_rename:
                // Renaming is allowed when nothing is playing or when a different song is current;
                // only the song that is currently playing is blocked.
                if (!MusicPlayer.isPlaying() || MusicPlayer.getCurrentSong().cursorId != this.song.cursorId) {
                    MusicPlayer.showRenameDialog(this.fragment.context, this.song);
                    break;
                }
                MediaUtils.showToastFromResource(fragment.context, R.string.msg_song_playing_song_rename);
                break;
        }
        // False is returned after every handled item as well as for unknown ids.
        return false;
    }
}
