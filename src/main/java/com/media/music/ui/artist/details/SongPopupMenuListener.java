/*
 * Handles a tapped item in one song's popup menu, which is opened from
 * ArtistDetailsFragment.onSongMenuClick. It keeps the song, its row index and the anchor view from
 * that tap. Each item is sent to MusicPlayer, the fragment's SongMenu helper, MediaUtils or the
 * host activity. Every path returns false.
 */
package com.media.music.ui.artist.details;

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
    final ArtistDetailsFragment fragment;
    final View anchorView;
    final int position;
    final Song song;

    /**
     * position is the row at tap time and is used against fragment.songs, so it assumes that list
     * has not changed since the tap.
     */
    SongPopupMenuListener(ArtistDetailsFragment fragment, int position, Song song, View anchorView) {
        this.fragment = fragment;
        this.position = position;
        this.song = song;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_add_song_to_queue:
                MusicPlayer.addSongNext(this.song);
                break;
            case R.id.popup_edit_song:


                // songActionHelper is non-null here because onSongMenuClick creates it before
                // showing the popup. Edit song and edit tag open the same dialog.
                fragment.songActionHelper.showEditTagDialog(this.song);
                break;
            case R.id.popup_edit_tag:


                fragment.songActionHelper.showEditTagDialog(this.song);
                break;
            case R.id.popup_set_as_ringtone:


                fragment.songActionHelper.setAsRingtone(this.song);
                break;
            case R.id.popup_share_song:
                MediaUtils.shareSong(fragment.context, this.song);
                break;
            case R.id.popup_smart_share_song:
                if (UtilsLib.isNetworkConnect(fragment.context)) {
                    new File(this.song.getData());
                    break;
                }
                MediaUtils.showToastAtBottom(fragment.context, fragment.context.getResources().getString(R.string.smartshare_no_network));
                break;
            case R.id.popup_song_add_favorite:
                MusicPlayer.addToFavorites(this.song);
                break;
            case R.id.popup_song_add_playlist:
                ((BaseMusicActivity) this.fragment.getActivity()).showSongMenu(anchorView, null, this.song);
                break;
            case R.id.popup_song_delete:
                fragment.songActionHelper.showDeleteConfirm(this.song);
                break;
            case R.id.popup_song_play:
                MusicPlayer.playQueue(this.fragment.songs, this.position, true);
                break;
            case R.id.popup_song_play_next:
                // Playing next is refused for the song that is already current, compared by
                // cursorId, and a toast explains why.
                if (MusicPlayer.getCurrentSong().cursorId != this.song.cursorId) {
                    MusicPlayer.enqueueSong(this.song);
                    break;
                }
                MediaUtils.showToastFromResource(fragment.context, R.string.msg_cannot_playnext_playing_song);
                break;
            case R.id.popup_song_properties:


                fragment.songActionHelper.showSongProperties(fragment.context, this.song);
                break;
            case R.id.popup_song_rename:
                // Renaming is allowed when nothing is playing or another song is current. Trying
                // to rename the playing song shows a toast instead.
                if (!MusicPlayer.isPlaying() || MusicPlayer.getCurrentSong().cursorId != this.song.cursorId) {
                    MusicPlayer.showRenameDialog(fragment.context, this.song);
                    break;
                }
                MediaUtils.showToastFromResource(fragment.context, R.string.msg_song_playing_song_rename);
                break;
        }
        return false;
    }
}
