package com.media.music.data.models;

import com.media.music.BaseApplication;
import com.media.music.ui.settings.LocaleHelper;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A playlist stored by PlaylistDao. Its songs come through JoinSongWithPlayList. The ids -1, -2
 * and -3 are built in memory for the recently played, most played and recently added lists and are
 * never saved.
 */
public class Playlist {

    private Long id;
    private String playlistName;
    private boolean favorite;
    private long created;
    private long modified;

    /** Cover song for the list row; not a column. */
    private Song songAvatar;

    /** Loaded on first call to getSongList. */
    private List<Song> songList;
    private transient DaoSession daoSession;

    public Playlist() {
    }

    public Playlist(Long id, String playlistName, boolean favorite, long created, long modified) {
        this.id = id;
        this.playlistName = playlistName;
        this.favorite = favorite;
        this.created = created;
        this.modified = modified;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    /**
     * The name to show. The favorite playlist is stored as its title plus a time stamp, so it is
     * shown under the favorites title of the current locale.
     */
    public String getShowedPlaylistName() {
        if (favorite) {
            return LocaleHelper.getLocalizedContext(BaseApplication.appContext).getString(R.string.tab_favorite_title);
        }
        return playlistName;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public Song getSongAvatar() {
        return songAvatar;
    }

    public void setSongAvatar(Song songAvatar) {
        this.songAvatar = songAvatar;
    }

    /**
     * The stored songs whose files still exist, which are the ones the playlist screen shows.
     */
    public List<Song> getSongShowInPlaylist() {
        List<Song> songs = new ArrayList<>();
        for (Song song : getSongList()) {
            if (new File(song.data).exists()) {
                songs.add(song);
            }
        }
        return songs;
    }

    /**
     * The number of stored songs. The built-in lists are not stored and count 0 here.
     */
    public int getNumberOfTrack() {
        return daoSession == null ? 0 : getSongList().size();
    }

    /**
     * The songs of this playlist, through JoinSongWithPlayList. Loaded once and cached until
     * resetSongList; the playlist must come from the database.
     */
    public List<Song> getSongList() {
        if (songList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SongDao targetDao = daoSession.getSongDao();
            List<Song> songListNew = targetDao._queryPlaylist_SongList(id);
            synchronized (this) {
                if (songList == null) {
                    songList = songListNew;
                }
            }
        }
        return songList;
    }

    /** Drops the cached songs so the next getSongList reads them again. */
    public synchronized void resetSongList() {
        songList = null;
    }

    /** Called by PlaylistDao when the entity is attached to a session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
