/*
 * Stores and loads playlists through greenDAO's AbstractDao and links each loaded playlist to its
 * session. bindValues writes an entity into a statement, and readEntity rebuilds one from a cursor
 * row. attachEntity hands the DAO's session to each playlist, which is what allows
 * Playlist.getSongList to query its songs later. _querySong_Playlists serves the reverse relation
 * for Song.getPlaylists: it joins PLAYLIST with JOIN_SONG_WITH_PLAY_LIST and caches the built
 * query, so that each call only has to set the song id.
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
 * Maps Playlist to PLAYLIST. Bind positions 1–5, cursor offsets 0–4, Properties ordinals and the
 * column order in createTable must all stay aligned.
 */
public class PlaylistDao extends AbstractDao<Playlist, Long> {

    public static final String TABLENAME = "PLAYLIST";

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, so attached playlists receive a null session; Playlist.getSongList then throws
     * DaoException, and getNumberOfTrack returns 0.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _querySong_Playlists and then reused for every song id.
     */
    private Query<Playlist> song_PlaylistsQuery;

    @Override
    protected final void bindValues(DatabaseStatement stmt, Playlist entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A null name leaves PLAYLIST_NAME as NULL, which the TEXT column allows.
        String playlistName = entity.getPlaylistName();
        if (playlistName != null) {
            stmt.bindString(2, playlistName);
        }
        // favorite is stored as INTEGER 1 or 0. readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(3, entity.getFavorite() ? 1L : 0L);
        stmt.bindLong(4, entity.getCreated());
        stmt.bindLong(5, entity.getModified());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Playlist entity) {
        // Bindings are cleared first so a null value does not reuse the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String playlistName = entity.getPlaylistName();
        if (playlistName != null) {
            stmt.bindString(2, playlistName);
        }
        stmt.bindLong(3, entity.getFavorite() ? 1L : 0L);
        stmt.bindLong(4, entity.getCreated());
        stmt.bindLong(5, entity.getModified());
    }

    @Override
    protected final void attachEntity(Playlist entity) {
        super.attachEntity(entity);
        // Runs after super.attachEntity, so every playlist this DAO attaches gets the session that
        // getSongList needs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Playlist readEntity(Cursor cursor, int offset) {
        // Fields are read at offset plus their createTable position; for example, with offset 0,
        // column 2 is FAVORITE and column 4 is MODIFIED.
        Playlist entity = new Playlist(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // playlistName
            cursor.getShort(offset + 2) != 0, // favorite
            cursor.getLong(offset + 3), // created
            cursor.getLong(offset + 4) // modified
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Playlist entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setPlaylistName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getShort(...) != 0 maps the stored 1 or 0 back to a boolean.
        entity.setFavorite(cursor.getShort(offset + 2) != 0);
        entity.setCreated(cursor.getLong(offset + 3));
        entity.setModified(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Playlist entity, long rowId) {
        // Writes the SQLite row id into the entity so the playlist can later be updated or deleted
        // by it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Playlist entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Playlist entity) {
        // A playlist without an id counts as unsaved; the in-memory playlists with ids -1, -2 and
        // -3 do have an id, so this returns true for them.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public PlaylistDao(DaoConfig config) {
        super(config);
    }

    public PlaylistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // This session is kept so that attachEntity can pass it on to each playlist.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS so an existing table is kept; false makes the statement fail if
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAYLIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAYLIST_NAME\" TEXT," + // 1: playlistName
                "\"FAVORITE\" INTEGER NOT NULL ," + // 2: favorite
                "\"CREATED\" INTEGER NOT NULL ," + // 3: created
                "\"MODIFIED\" INTEGER NOT NULL );"); // 4: modified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYLIST\"";
        db.execSQL(sql);
    }

    /** Internal query to resolve the "playlists" to-many relationship of Song. */
    public List<Playlist> _querySong_Playlists(Long songId) {
        // Locking on the DAO keeps two threads from building the shared query at the same time.
        synchronized (this) {
            if (song_PlaylistsQuery == null) {
                QueryBuilder<Playlist> queryBuilder = queryBuilder();
                // join matches PLAYLIST._id to JOIN_SONG_WITH_PLAY_LIST.PLAYLIST_ID and filters on
                // SONG_ID. The songId passed here is only the value used while building; every
                // call replaces it through setParameter.
                queryBuilder.join(JoinSongWithPlayList.class, JoinSongWithPlayListDao.Properties.PlaylistId)
                    .where(JoinSongWithPlayListDao.Properties.SongId.eq(songId));
                song_PlaylistsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so setting the parameter
        // does not change a query another thread is running.
        Query<Playlist> query = song_PlaylistsQuery.forCurrentThread();
        // Parameter 0 is the single SONG_ID condition. For example, songId 7 with join rows (7, 2)
        // and (7, 5) returns playlists 2 and 5.
        query.setParameter(0, songId);
        return query.list();
    }

    public static class Properties {
        /**
         * The first argument is the column ordinal and must equal the cursor offset used in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlaylistName = new Property(1, String.class, "playlistName", false, "PLAYLIST_NAME");
        /**
         * Favorite is declared boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property Favorite = new Property(2, boolean.class, "favorite", false, "FAVORITE");
        public final static Property Created = new Property(3, long.class, "created", false, "CREATED");
        public final static Property Modified = new Property(4, long.class, "modified", false, "MODIFIED");
    }

}
