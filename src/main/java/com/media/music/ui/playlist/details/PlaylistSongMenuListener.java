/*
 * Handles the popup menu for one song row in a playlist and is created per popup with that song,
 * its row position and the anchor view. Each listed menu id maps to a MusicPlayer, MediaUtils or
 * fragment songMenu action. Ids that are not listed do nothing, and every path returns false.
 */
package com.media.music.ui.playlist.details;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

class PlaylistSongMenuListener implements PopupMenu.OnMenuItemClickListener {
    final Song song;
    final View anchorView;
    /**
     * Index into fragment.songs, used as the starting point when the whole list is queued for
     * play.
     */
    final int position;
    final PlaylistDetailsFragment fragment;

    PlaylistSongMenuListener(PlaylistDetailsFragment fragment, int position, Song song, View anchorView) {
        this.fragment = fragment;
        this.position = position;
        this.song = song;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_song_play:
                MusicPlayer.playQueue(fragment.songs, position, true);
                break;
            case R.id.popup_song_add_playlist:
                // Removing from this playlist is the separate popup_remove_from_playlist row.
                ((BaseMusicActivity) fragment.getActivity()).showSongMenu(anchorView, null, song);
                break;
            case R.id.popup_song_properties:
                fragment.songMenu.showSongProperties(fragment.context, song);
                break;
            case R.id.popup_set_as_ringtone:
                fragment.songMenu.setAsRingtone(song);
                break;
            case R.id.popup_edit_song:
            // Both edit ids open the same tag dialog.
            case R.id.popup_edit_tag:
                fragment.songMenu.showEditTagDialog(song);
                break;
            case R.id.popup_song_add_favorite:
                MusicPlayer.addToFavorites(song);
                break;
            case R.id.popup_remove_from_playlist:
                // Uses the fragment's playlistId, so the song is removed from the playlist
                // currently shown.
                MusicPlayer.removeFromPlaylist(song, fragment.playlistId);
                break;
            case R.id.popup_share_song:
                MediaUtils.shareSong(fragment.context, song);
                break;
            case R.id.popup_song_rename:
                // Renaming is refused only while this exact song, matched by cursorId, is both
                // current and playing. A paused current song can still be renamed.
                if (MusicPlayer.isPlaying() && MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                    MediaUtils.showToastFromResource(fragment.context, R.string.msg_song_playing_song_rename);
                } else {
                    MusicPlayer.showRenameDialog(fragment.context, song);
                }

                break;
            case R.id.popup_song_play_next:
                // Unlike the rename check, this one ignores play state, so the current song is
                // refused even when paused.
                if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                    MediaUtils.showToastFromResource(fragment.context, R.string.msg_cannot_playnext_playing_song);
                } else {
                    MusicPlayer.enqueueSong(song);
                }

                break;
            case R.id.popup_add_song_to_queue:
                MusicPlayer.addSongNext(song);
                break;
            case R.id.popup_song_delete:
                // Deletion goes through songMenu.showDeleteConfirm rather than being done in this
                // listener.
                fragment.songMenu.showDeleteConfirm(song);
                break;
        }
        return false;
    }
}
