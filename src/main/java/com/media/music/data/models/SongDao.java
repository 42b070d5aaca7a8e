/*
 * Stores and loads songs through greenDAO's AbstractDao and attaches each loaded song to its
 * session. bindValues copies the 18 stored fields into a statement, and readEntity fills a Song
 * from a cursor row; fields that are not columns, such as seekPos, lyrics or isChecked, are
 * neither written nor read. attachEntity gives each song the session that Song.getPlaylists needs.
 * Two cached queries list songs: one by FOLDER_ID, and one by playlist, joined through
 * JOIN_SONG_WITH_PLAY_LIST. Each is built once under a lock and then given its parameter on every
 * call.
 */
package com.media.music.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Maps Song to SONG. Bind positions 1–18, cursor offsets 0–17, Properties ordinals and the column
 * order in createTable must all stay aligned.
 */
public class SongDao extends AbstractDao<Song, Long> {

    public static final String TABLENAME = "SONG";

    /**
     * Only the two-argument constructor sets this. Otherwise attached songs get a null session,
     * and Song.getPlaylists throws DaoException.
     */
    private DaoSession daoSession;

    /**
     * Both queries are built lazily on their first use and then shared across calls and threads.
     */
    private Query<Song> folder_SongListQuery;
    private Query<Song> playlist_SongListQuery;

    @Override
    protected final void bindValues(DatabaseStatement stmt, Song entity) {
        stmt.clearBindings();

        // A null id leaves position 1 NULL, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // cursorId is always bound, so EMPTY_SONG or a song with no MediaStore id stores -1 here;
        // Song.equals compares this value.
        stmt.bindLong(2, entity.cursorId);
        // A null title, data, albumName or artistName leaves its TEXT column NULL, and readEntity
        // reads it back as null.
        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
        // trackNumber and year are int fields bound through bindLong, and readEntity reads them
        // back with getInt.
        stmt.bindLong(4, entity.trackNumber);
        stmt.bindLong(5, entity.year);
        stmt.bindLong(6, entity.duration);
        String data = entity.data;
        if (data != null) {
            stmt.bindString(7, data);
        }
        stmt.bindLong(8, entity.dateModified);
        stmt.bindLong(9, entity.dateAdded);
        stmt.bindLong(10, entity.size);
        stmt.bindLong(11, entity.albumId);
        String albumName = entity.albumName;
        if (albumName != null) {
            stmt.bindString(12, albumName);
        }
        stmt.bindLong(13, entity.artistId);
        String artistName = entity.artistName;
        if (artistName != null) {
            stmt.bindString(14, artistName);
        }
        // folderId is nullable, so a song with no folder keeps FOLDER_ID as NULL and does not
        // match any folder query.
        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(15, folderId);
        }
        // The two flags are stored as 1 or 0 and read back as true for any non-zero value.
        stmt.bindLong(16, entity.getExclude() ? 1L : 0L);
        stmt.bindLong(17, entity.getExcludeOnlySongList() ? 1L : 0L);
        // isAudioBook is stored as is: 0 for a plain song and an AudioBook status otherwise.
        stmt.bindLong(18, entity.isAudioBook);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Song entity) {
        // Bindings are cleared first so a null value does not reuse the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.cursorId);
        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.trackNumber);
        stmt.bindLong(5, entity.year);
        stmt.bindLong(6, entity.duration);
        String data = entity.data;
        if (data != null) {
            stmt.bindString(7, data);
        }
        stmt.bindLong(8, entity.dateModified);
        stmt.bindLong(9, entity.dateAdded);
        stmt.bindLong(10, entity.size);
        stmt.bindLong(11, entity.albumId);
        String albumName = entity.albumName;
        if (albumName != null) {
            stmt.bindString(12, albumName);
        }
        stmt.bindLong(13, entity.artistId);
        String artistName = entity.artistName;
        if (artistName != null) {
            stmt.bindString(14, artistName);
        }
        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(15, folderId);
        }
        stmt.bindLong(16, entity.getExclude() ? 1L : 0L);
        stmt.bindLong(17, entity.getExcludeOnlySongList() ? 1L : 0L);
        stmt.bindLong(18, entity.isAudioBook);
    }

    @Override
    protected final void attachEntity(Song entity) {
        super.attachEntity(entity);
        // Runs after super.attachEntity, so each song this DAO attaches gets the session that
        // getPlaylists uses.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Song readEntity(Cursor cursor, int offset) {
        // The song is built with the no-argument constructor and then filled, so fields that are
        // not columns keep their defaults; for example, startPos is 0 and lyrics is null.
        Song entity = new Song();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Only persisted fields are assigned, so refreshing a song that is already in memory keeps its
     * seekPos, isChecked and lyrics.
     */
    @Override
    public void readEntity(Cursor cursor, Song entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        // cursorId sits at offset plus 1, right after _id, matching the createTable order.
        entity.cursorId = cursor.getLong(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.trackNumber = cursor.getInt(offset + 3);
        entity.year = cursor.getInt(offset + 4);
        entity.duration = cursor.getLong(offset + 5);
        entity.data = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.dateModified = cursor.getLong(offset + 7);
        entity.dateAdded = cursor.getLong(offset + 8);
        entity.size = cursor.getLong(offset + 9);
        entity.albumId = cursor.getLong(offset + 10);
        entity.albumName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.artistId = cursor.getLong(offset + 12);
        entity.artistName = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.setFolderId(cursor.isNull(offset + 14) ? null : Long.valueOf(cursor.getLong(offset + 14)));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean.
        entity.setExclude(cursor.getShort(offset + 15) != 0);
        entity.setExcludeOnlySongList(cursor.getShort(offset + 16) != 0);
        // IS_AUDIO_BOOK is NOT NULL, so it is read without a null check.
        entity.isAudioBook = cursor.getInt(offset + 17);
    }

    @Override
    protected final Long updateKeyAfterInsert(Song entity, long rowId) {
        // Copies the SQLite row id into the song, so getId is no longer null and hasKey returns
        // true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Song entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Song entity) {
        // A song from MediaStore has a null id until it is saved, and until then it counts as
        // unsaved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public SongDao(DaoConfig config) {
        super(config);
    }

    public SongDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS and keeps an existing table; false makes the statement fail if
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SONG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURSOR_ID\" INTEGER NOT NULL ," + // 1: cursorId
                "\"TITLE\" TEXT," + // 2: title
                "\"TRACK_NUMBER\" INTEGER NOT NULL ," + // 3: trackNumber
                "\"YEAR\" INTEGER NOT NULL ," + // 4: year
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"DATA\" TEXT," + // 6: data
                "\"DATE_MODIFIED\" INTEGER NOT NULL ," + // 7: dateModified
                "\"DATE_ADDED\" INTEGER NOT NULL ," + // 8: dateAdded
                "\"SIZE\" INTEGER NOT NULL ," + // 9: size
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 10: albumId
                "\"ALBUM_NAME\" TEXT," + // 11: albumName
                "\"ARTIST_ID\" INTEGER NOT NULL ," + // 12: artistId
                "\"ARTIST_NAME\" TEXT," + // 13: artistName
                "\"FOLDER_ID\" INTEGER," + // 14: folderId
                "\"EXCLUDE\" INTEGER NOT NULL ," + // 15: exclude
                "\"EXCLUDE_ONLY_SONG_LIST\" INTEGER NOT NULL ," + // 16: excludeOnlySongList
                "\"IS_AUDIO_BOOK\" INTEGER NOT NULL );"); // 17: isAudioBook
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // true adds IF EXISTS so that a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG\"";
        db.execSQL(sql);
    }

    /** Internal query to resolve the "songList" to-many relationship of Folder. */
    public List<Song> _queryFolder_SongList(Long folderId) {
        // Locking on the DAO makes sure the shared query is built only once even when threads call
        // this at the same time.
        synchronized (this) {
            if (folder_SongListQuery == null) {
                QueryBuilder<Song> queryBuilder = queryBuilder();
                // The null here only holds the place of the parameter; setParameter below supplies
                // the real folder id on each call.
                queryBuilder.where(Properties.FolderId.eq(null));
                folder_SongListQuery = queryBuilder.build();
            }
        }
        Query<Song> query = folder_SongListQuery.forCurrentThread();
        // For example, folderId 3 returns every song whose FOLDER_ID is 3.
        query.setParameter(0, folderId);
        return query.list();
    }

    /** Internal query to resolve the "songList" to-many relationship of Playlist. */
    public List<Song> _queryPlaylist_SongList(Long playlistId) {
        synchronized (this) {
            if (playlist_SongListQuery == null) {
                QueryBuilder<Song> queryBuilder = queryBuilder();
                // join matches SONG._id to JOIN_SONG_WITH_PLAY_LIST.SONG_ID and filters on
                // PLAYLIST_ID. The playlistId used while building comes from the first caller
                // only; setParameter replaces it every time.
                queryBuilder.join(JoinSongWithPlayList.class, JoinSongWithPlayListDao.Properties.SongId)
                    .where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playlistId));
                playlist_SongListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb another thread using the same query.
        Query<Song> query = playlist_SongListQuery.forCurrentThread();
        // For example, playlistId 5 with join rows (3, 5) and (8, 5) returns the songs whose row
        // ids are 3 and 8.
        query.setParameter(0, playlistId);
        return query.list();
    }

    public static class Properties {
        /**
         * The first argument is the column ordinal and must equal the cursor offset used in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CursorId is a plain stored column. It is not the key; Id at ordinal 0 is the primary
         * key.
         */
        public final static Property CursorId = new Property(1, long.class, "cursorId", false, "CURSOR_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property TrackNumber = new Property(3, int.class, "trackNumber", false, "TRACK_NUMBER");
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property Data = new Property(6, String.class, "data", false, "DATA");
        public final static Property DateModified = new Property(7, long.class, "dateModified", false, "DATE_MODIFIED");
        public final static Property DateAdded = new Property(8, long.class, "dateAdded", false, "DATE_ADDED");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property AlbumId = new Property(10, long.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumName = new Property(11, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property ArtistId = new Property(12, long.class, "artistId", false, "ARTIST_ID");
        public final static Property ArtistName = new Property(13, String.class, "artistName", false, "ARTIST_NAME");
        /**
         * FolderId is typed Long because its column is nullable; _queryFolder_SongList filters on
         * it.
         */
        public final static Property FolderId = new Property(14, Long.class, "folderId", false, "FOLDER_ID");
        public final static Property Exclude = new Property(15, boolean.class, "exclude", false, "EXCLUDE");
        public final static Property ExcludeOnlySongList = new Property(16, boolean.class, "excludeOnlySongList", false, "EXCLUDE_ONLY_SONG_LIST");
        /**
         * The last ordinal, 17, must stay equal to the last cursor offset and to bind position 18.
         */
        public final static Property IsAudioBook = new Property(17, int.class, "isAudioBook", false, "IS_AUDIO_BOOK");
    }

}
