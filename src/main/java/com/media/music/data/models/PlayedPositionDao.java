/*
 * Stores and loads the saved stop positions of songs through greenDAO's AbstractDao. bindValues
 * copies an entity into an insert or update statement, and readKey and readEntity rebuild entities
 * from cursor rows. updateKeyAfterInsert then puts the new row id into the entity, so a
 * PlayedPosition built without an id gains one once it is saved. createTable and dropTable create
 * and remove the table.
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
 * Maps PlayedPosition to PLAYED_POSITION. Bind positions 1–3, cursor offsets 0–2, Properties ordinals and the
 * column order in createTable must all stay aligned.
 */
public class PlayedPositionDao extends AbstractDao<PlayedPosition, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PLAYED_POSITION";

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayedPosition entity) {
        stmt.clearBindings();

        // A null id leaves position 1 NULL, so SQLite generates the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // songId and timeFinished are primitives and are always bound, which matches their NOT
        // NULL columns.
        stmt.bindLong(2, entity.getSongId());
        stmt.bindLong(3, entity.getTimeFinished());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayedPosition entity) {
        // Bindings are cleared first so a null value does not reuse the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSongId());
        stmt.bindLong(3, entity.getTimeFinished());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as a null key.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public PlayedPosition readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, and each field is read at offset
        // plus its createTable position.
        PlayedPosition entity = new PlayedPosition(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.getLong(offset + 1), // songId
            cursor.getLong(offset + 2) // timeFinished
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayedPosition entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        // There is no null check on these two reads because both columns are NOT NULL.
        entity.setSongId(cursor.getLong(offset + 1));
        entity.setTimeFinished(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayedPosition entity, long rowId) {
        // Copies the SQLite row id into the entity, which turns a new PlayedPosition(songId,
        // timeFinished) into one whose hasKey is true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayedPosition entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayedPosition entity) {
        // Without an id the entity counts as unsaved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public PlayedPositionDao(DaoConfig config) {
        super(config);
    }

    public PlayedPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an existing table
        // alone; with false it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAYED_POSITION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SONG_ID\" INTEGER NOT NULL ," + // 1: songId
                "\"TIME_FINISHED\" INTEGER NOT NULL );"); // 2: timeFinished
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYED_POSITION\"";
        db.execSQL(sql);
    }

    public static class Properties {
        /**
         * The first argument is the column ordinal and must equal the cursor offset used in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * SongId and TimeFinished use primitive long to match their NOT NULL columns.
         */
        public final static Property SongId = new Property(1, long.class, "songId", false, "SONG_ID");
        public final static Property TimeFinished = new Property(2, long.class, "timeFinished", false, "TIME_FINISHED");
    }

}
