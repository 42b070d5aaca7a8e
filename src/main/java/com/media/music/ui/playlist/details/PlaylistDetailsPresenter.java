/*
 * Loads one playlist for the details screen and reloads it when an EventBus music event may have
 * changed its contents or sort order. The constructor registers with the bus, so detachView must
 * be called to unregister it. loadPlaylist records the id that later events reload, and it pushes
 * the result to the view when one is attached.
 */
package com.media.music.ui.playlist.details;

import android.content.Context;

import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.ui.base.BasePresenter;
import com.ultimate.music.mp3.musicplayer.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistDetailsPresenter extends BasePresenter<PlaylistDetailsView> {
    private GreenDAOHelper daoHelper;
    public Playlist playlist;
    private Context context;
    private long playlistId;
    /**
     * Only a SONG_SORT event changes this inside the class, so it stays null until then unless
     * something outside assigns it.
     */
    public SongSort songSort;

    public PlaylistDetailsPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        // Playlist-list changes matter here only for negative ids. Song changes and deletions
        // reload whatever playlist is loaded.
        if (event.getType() == MusicEvent.PLAYLIST_LIST_CHANGED && playlistId < 0) {
            loadPlaylist(playlistId);
        } else if (event.getType() == MusicEvent.SONG_LIST_CHANGED || event.getType() == MusicEvent.SONG_DELETED) {
            loadPlaylist(playlistId);
        } else if (event.getType() == MusicEvent.PLAYLIST_CHANGED) {
            // For this event the timestamp field carries a playlist id, so changes to other
            // playlists are ignored.
            if (event.getTimestamp() == playlistId || event.getTimestamp() == 101L) {
                loadPlaylist(playlistId);
            }
        } else if (event.getType() == MusicEvent.SONG_SORT) {
            songSort = AppPreferences.getSongSortBy(context);
            loadPlaylist(playlistId);
        }
    }

    public Playlist loadPlaylist(long playlistId) {
        this.playlistId = playlistId;
        // Negative ids -1, -2 and -3 are the built-in smart playlists
        if (playlistId == -1 || playlistId == -2 || playlistId == -3) {
            if (playlistId == -3)
                playlist = new Playlist(-3L, context.getString(R.string.s_recently_added), false, 0L, 0L);
            if (playlistId == -2)
                playlist = new Playlist(-2L, context.getString(R.string.s_most_played), false, 0L, 0L);
            if (playlistId == -1)
                playlist = new Playlist(-1L, context.getString(R.string.s_recently_played), false, 0L, 0L);
        } else {
            // Any other id, including another negative such as -4, is read from the database, and
            // resetSongList is then called on the result.
            playlist = daoHelper.getPlaylist(playlistId);
            playlist.resetSongList();
        }
        // With no view attached, the playlist is still built and returned. For example,
        // loadPlaylist(-2) gives id -2, named from s_most_played.
        if (getView() != null) {
            getView().showPlaylist(playlist, songSort);
        }
        return playlist;
    }

    /** Saves the songs shown as a new playlist with that name. */
    public void onNameEntered(String name) {
        Playlist copy = new Playlist();
        copy.setPlaylistName(name);
        copy.setCreated(System.currentTimeMillis());
        copy.setModified(System.currentTimeMillis());
        daoHelper.savePlayList(copy);
        // This runs after savePlayList because the id is read back from copy. The attached view
        // must be a PlaylistDetailsFragment, since its songs list is what gets saved.
        daoHelper.saveSongToPlaylist(((PlaylistDetailsFragment) getView()).songs, copy.getId());
    }

    public boolean playlistExists(String name) {
        return daoHelper.getPlaylistByName(name) != null;
    }
}
