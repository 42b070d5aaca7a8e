package com.media.music.data.models;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A music folder stored by FolderDao. Its songs are the Song rows whose folderId is this id.
 */
public class Folder {

    private Long id;
    private String name;
    private String path;
    private long created;

    /** Loaded on first call to getSongList. */
    private List<Song> songList;
    private transient DaoSession daoSession;

    public Folder(Long id, String name, String path, long created) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.created = created;
    }

    /**
     * Leaves id null for a new record. FolderDao fills it in from the row id after insert.
     */
    public Folder(String name, String path, long created) {
        this.name = name;
        this.path = path;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * The songs of this folder, by Song.folderId. Loaded once and cached until resetSongList; the
     * folder must come from the database.
     */
    public List<Song> getSongList() {
        if (songList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SongDao targetDao = daoSession.getSongDao();
            List<Song> songListNew = targetDao._queryFolder_SongList(id);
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

    /** Called by FolderDao when the entity is attached to a session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
