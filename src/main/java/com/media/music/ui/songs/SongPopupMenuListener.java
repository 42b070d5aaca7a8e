/*
 * Runs the action picked in a song row's popup menu for the song, list position and anchor view
 * captured when the menu was opened. Playback and queue actions go to MusicPlayer, navigation and
 * sharing go to MediaUtils, and editing, ringtone and delete go to the fragment's songEditor,
 * which SongsFragment sets before it shows the menu. The fragment also supplies the song list and
 * the context. An id with no case does nothing.
 */
package com.media.music.ui.songs;

import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.media.music.actions.SongMenu;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import java.io.File;

class SongPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    final SongsFragment fragment;
    /**
     * Index of the song in fragment.songs; the play action starts the queue there.
     */
    final int position;
    final Song song;
    /**
     * Row view the menu is anchored to; its tag is read as a long playlist id.
     */
    final View anchorView;

    SongPopupMenuListener(SongsFragment fragment, int position, Song song, View anchorView) {
        this.fragment = fragment;
        this.position = position;
        this.song = song;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.popup_song_play:
                // Plays the fragment's whole list starting at this row, not just the one song.
                MusicPlayer.playQueue(fragment.songs, position, true);
                break;
            case R.id.popup_song_play_next:
                // The current song, matched by cursorId, is not queued after itself; a toast is
                // shown instead.
                if (MusicPlayer.getCurrentSong().cursorId != song.cursorId) {
                    MusicPlayer.enqueueSong(song);
                } else {
                    MediaUtils.showToastFromResource(fragment.context, R.string.msg_cannot_playnext_playing_song);
                }
                break;
            case R.id.popup_add_song_to_queue:
                MusicPlayer.addSongNext(song);
                break;
            case R.id.popup_song_add_favorite:
                MusicPlayer.addToFavorites(song);
                break;
            case R.id.popup_song_add_playlist:
                // A positive tag is taken as a playlist id, and this item then removes the song
                // from that playlist; otherwise the host, which must be a BaseMusicActivity for
                // the cast, opens its song menu.
                if ((long) anchorView.getTag() > 0) {
                    MusicPlayer.removeFromPlaylist(song, (long) anchorView.getTag());
                } else {
                    ((BaseMusicActivity) fragment.getActivity()).showSongMenu(anchorView, null, song);
                }
                break;
            case R.id.popup_go_to_album:
                // The artwork URI appends the album id to the album-art path, so albumId 42 gives
                // .../albumart/42; String.valueOf turns a null name into the text "null".
                final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                Uri uri1 = ContentUris.withAppendedId(sArtworkUri, song.albumId);
                Album album = new Album(song.albumId, String.valueOf(song.albumName), String.valueOf(song.artistName), 1, uri1);
                MediaUtils.openAlbumDetail((Activity) fragment.context, album);
                break;
            case R.id.popup_go_to_artist:
                final Uri sArtworkUri2 = Uri.parse("content://media/external/audio/albumart");
                Uri uri2 = ContentUris.withAppendedId(sArtworkUri2, song.albumId);
                // Artist detail reuses the art of this song's album, and the artist id is set
                // after construction.
                Artist artist = new Artist(String.valueOf(song.artistName), 1, 1, uri2);
                artist.setId((long) song.artistId);
                MediaUtils.openArtistDetail((Activity) fragment.context, artist);
                break;
            case R.id.popup_share_song:
                MediaUtils.shareSong(fragment.context, song);
                break;
            case R.id.popup_set_as_ringtone:
                fragment.songEditor.setAsRingtone(song);
                break;
            case R.id.popup_song_rename:
                // Renaming is refused only while playback runs and this is the current song; a
                // paused current song can still be renamed.
                if (MusicPlayer.isPlaying() && MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                    MediaUtils.showToastFromResource(fragment.context, R.string.msg_song_playing_song_rename);
                } else {
                    MusicPlayer.showRenameDialog(fragment.context, song);
                }
                break;
            case R.id.popup_smart_share_song:
                // Without a network connection, only a toast is shown.
                if (UtilsLib.isNetworkConnect(fragment.context)) {
                    final File file = new File(song.getData());
                } else {
                    MediaUtils.showToastAtBottom(fragment.context, fragment.context.getResources()
                            .getString(R.string.smartshare_no_network));
                }

                break;
            // Both edit ids open the same tag dialog.
            case R.id.popup_edit_tag:
            case R.id.popup_edit_song:
                fragment.songEditor.showEditTagDialog(song);
                break;
            case R.id.popup_song_delete:
                fragment.songEditor.showDeleteConfirm(song);
                break;
            case R.id.popup_song_properties:
                SongMenu.showSongProperties(fragment.context, song);
                break;
        }
        // Returns false for every item, whether handled or not.
        return false;
    }
}
