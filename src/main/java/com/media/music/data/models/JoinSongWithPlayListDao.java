/*
 * Stores and loads the rows that pair a song with a playlist, on top of greenDAO's AbstractDao.
 * bindValues copies an entity's fields into an insert or update statement, readKey and readEntity
 * rebuild keys and entities from cursor rows, and updateKeyAfterInsert writes the new row id back
 * into the entity. SongDao and PlaylistDao join their own tables against this one through its
 * Properties, which is how a playlist's songs and a song's playlists are found. createTable and
 * dropTable manage the table itself.
 */
package com.media.music.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps JoinSongWithPlayList to JOIN_SONG_WITH_PLAY_LIST. Bind positions 1–3, cursor offsets 0–2, Properties ordinals and the
 * column order in createTable must all stay aligned.
 */
public class JoinSongWithPlayListDao extends AbstractDao<JoinSongWithPlayList, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "JOIN_SONG_WITH_PLAY_LIST";

    @Override
    protected final void bindValues(DatabaseStatement stmt, JoinSongWithPlayList entity) {
        // When id is null, position 1 stays NULL after clearing, so SQLite assigns a fresh row id
        // to the _id INTEGER PRIMARY KEY AUTOINCREMENT column on insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A null songId leaves SONG_ID as NULL, which the table allows because that column has no
        // NOT NULL.
        Long songId = entity.getSongId();
        if (songId != null) {
            stmt.bindLong(2, songId);
        }
        // playlistId is a primitive, so it is always bound; an entity from the no-argument
        // constructor stores 0 here.
        stmt.bindLong(3, entity.getPlaylistId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JoinSongWithPlayList entity) {
        // Bindings are cleared first so a null value does not reuse the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long songId = entity.getSongId();
        if (songId != null) {
            stmt.bindLong(2, songId);
        }
        stmt.bindLong(3, entity.getPlaylistId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is _id; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public JoinSongWithPlayList readEntity(Cursor cursor, int offset) {
        // offset is added to every index so a row can be read starting at whatever column the
        // caller passes; offsets 0 to 2 follow the createTable order.
        JoinSongWithPlayList entity = new JoinSongWithPlayList(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)), // songId
            cursor.getLong(offset + 2) // playlistId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JoinSongWithPlayList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setSongId(cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
        // No null check because PLAYLIST_ID is declared NOT NULL.
        entity.setPlaylistId(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(JoinSongWithPlayList entity, long rowId) {
        // After this, hasKey returns true for the entity, and later updates or deletes find the
        // row by this id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JoinSongWithPlayList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JoinSongWithPlayList entity) {
        // An entity whose id is still null is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public JoinSongWithPlayListDao(DaoConfig config) {
        super(config);
    }

    public JoinSongWithPlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true yields CREATE TABLE IF NOT EXISTS, which does nothing when the table
        // already exists; false makes the statement fail in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JOIN_SONG_WITH_PLAY_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SONG_ID\" INTEGER," + // 1: songId
                "\"PLAYLIST_ID\" INTEGER NOT NULL );"); // 2: playlistId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOIN_SONG_WITH_PLAY_LIST\"";
        db.execSQL(sql);
    }

    public static class Properties {
        /**
         * The first argument is the column ordinal and must equal the cursor offset used in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * SongId is typed Long because its column is nullable, while PlaylistId uses the primitive
         * long to match its NOT NULL column.
         */
        public final static Property SongId = new Property(1, Long.class, "songId", false, "SONG_ID");
        public final static Property PlaylistId = new Property(2, long.class, "playlistId", false, "PLAYLIST_ID");
    }

}
