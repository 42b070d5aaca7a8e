package com.media.music.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A song, read from MediaStore (cursorId is its MediaStore id) and stored by SongDao (id is the
 * row id, null until saved). It also travels as Gson JSON (AppPreferences CURRENT_SONG) and as a
 * Parcelable. startPos, endPos, isChecked, lyrics and seekPos are screen state, not columns.
 */
public class Song implements Parcelable {

    /** Returned when there is no current song. Its cursorId is -1. */
    public static final Song EMPTY_SONG = new Song(-1, "", -1, -1, 0, "", 0, 0, 0, -1, "", -1, "");

    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    private Long id;
    public long cursorId = -1;
    public String title;
    public int trackNumber;
    public int year;
    public long duration;
    /** The file path. */
    public String data;
    public long dateModified;
    public long dateAdded;
    public long size;
    public long albumId;
    public String albumName;
    public long artistId;
    public String artistName;
    private Long folderId;
    private boolean exclude;
    private boolean excludeOnlySongList;
    /** 0 for a plain song; otherwise the AudioBook status. */
    public int isAudioBook;

    /** Audiobook resume position, copied from AudioBook. */
    public long seekPos;
    /** Search-highlight range in the title. */
    public int startPos;
    public int endPos;
    public boolean isChecked;
    public String lyrics;

    /**
     * Loaded on first call to getPlaylists. Transient so Gson does not follow the relation (a
     * playlist's songs can hold this song again).
     */
    private transient List<Playlist> playlists;
    private transient DaoSession daoSession;

    public Song() {
    }

    public Song(long cursorId, String title, int trackNumber, int year, long duration, String data, long dateModified,
                long dateAdded, long size, long albumId, String albumName, long artistId, String artistName) {
        this.cursorId = cursorId;
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.dateModified = dateModified;
        this.dateAdded = dateAdded;
        this.size = size;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
    }

    /**
     * Songs are the same when their MediaStore id matches, whether they come from MediaStore or
     * from the database (callers compare songs by cursorId too).
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Song) {
            return ((Song) o).cursorId == this.cursorId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (int) (cursorId ^ (cursorId >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCursorId() {
        return cursorId;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The file name of data, with its extension. */
    public String getNameFile() {
        return new File(data).getName();
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public boolean getExclude() {
        return exclude;
    }

    public void setExclude(boolean exclude) {
        this.exclude = exclude;
    }

    public boolean getExcludeOnlySongList() {
        return excludeOnlySongList;
    }

    public void setExcludeOnlySongList(boolean excludeOnlySongList) {
        this.excludeOnlySongList = excludeOnlySongList;
    }

    public void setIsAudioBook(int isAudioBook) {
        this.isAudioBook = isAudioBook;
    }

    /**
     * The playlists holding this song, through JoinSongWithPlayList. Loaded once and cached; the
     * song must come from the database.
     */
    public List<Playlist> getPlaylists() {
        if (playlists == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaylistDao targetDao = daoSession.getPlaylistDao();
            List<Playlist> playlistsNew = targetDao._querySong_Playlists(id);
            synchronized (this) {
                if (playlists == null) {
                    playlists = playlistsNew;
                }
            }
        }
        return playlists;
    }

    /** Drops the cached playlists so the next getPlaylists reads them again. */
    public synchronized void resetPlaylists() {
        playlists = null;
    }

    /** Called by SongDao when the entity is attached to a session. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Marker bytes record whether id and folderId are null, as in Album.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeLong(this.cursorId);
        dest.writeString(this.title);
        dest.writeInt(this.trackNumber);
        dest.writeInt(this.year);
        dest.writeLong(this.duration);
        dest.writeString(this.data);
        dest.writeLong(this.dateModified);
        dest.writeLong(this.dateAdded);
        dest.writeLong(this.size);
        dest.writeLong(this.albumId);
        dest.writeString(this.albumName);
        dest.writeLong(this.artistId);
        dest.writeString(this.artistName);
        if (this.folderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.folderId);
        }
        dest.writeByte(this.exclude ? (byte) 1 : (byte) 0);
        dest.writeByte(this.excludeOnlySongList ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isAudioBook);
        dest.writeLong(this.seekPos);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Song(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.cursorId = in.readLong();
        this.title = in.readString();
        this.trackNumber = in.readInt();
        this.year = in.readInt();
        this.duration = in.readLong();
        this.data = in.readString();
        this.dateModified = in.readLong();
        this.dateAdded = in.readLong();
        this.size = in.readLong();
        this.albumId = in.readLong();
        this.albumName = in.readString();
        this.artistId = in.readLong();
        this.artistName = in.readString();
        if (in.readByte() == 0) {
            this.folderId = null;
        } else {
            this.folderId = in.readLong();
        }
        this.exclude = in.readByte() != 0;
        this.excludeOnlySongList = in.readByte() != 0;
        this.isAudioBook = in.readInt();
        this.seekPos = in.readLong();
    }
}
