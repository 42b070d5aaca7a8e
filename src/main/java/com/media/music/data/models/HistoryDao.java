/*
 * Reads and writes History entities in the HISTORY table for greenDAO. AbstractDao uses bindValues
 * to fill insert and update statements and readEntity and readKey to build History objects from
 * cursor rows. It uses updateKeyAfterInsert to store a new row's id in the entity. Unlike
 * FolderDao, this DAO keeps no session and attaches none to its entities.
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
 * Maps History to HISTORY. Bind positions 1–3, cursor offsets 0–2, Properties ordinals and the
 * column order in createTable must all stay aligned.
 */
public class HistoryDao extends AbstractDao<History, Long> {

    public static final String TABLENAME = "HISTORY";

    @Override
    protected final void bindValues(DatabaseStatement stmt, History entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound after clearBindings, so an insert leaves the key to
        // AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // songId and timePlayed are primitive longs over NOT NULL columns, so both are always
        // bound.
        stmt.bindLong(2, entity.getSongId());
        stmt.bindLong(3, entity.getTimePlayed());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, History entity) {
        // Bindings are cleared first so a null value does not reuse the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSongId());
        stmt.bindLong(3, entity.getTimePlayed());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public History readEntity(Cursor cursor, int offset) {
        // The arguments follow cursor offsets 0 to 2; only the id column can be NULL.
        History entity = new History(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.getLong(offset + 1), // songId
            cursor.getLong(offset + 2) // timePlayed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, History entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setSongId(cursor.getLong(offset + 1));
        entity.setTimePlayed(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(History entity, long rowId) {
        // The row id from the insert becomes the entity's id, after which hasKey is true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(History entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(History entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on History rows.
        return true;
    }

    public HistoryDao(DaoConfig config) {
        super(config);
    }

    public HistoryDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; no entity receives it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, a second call on an existing table makes SQLite report that the
        // table already exists, and execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SONG_ID\" INTEGER NOT NULL ," + // 1: songId
                "\"TIME_PLAYED\" INTEGER NOT NULL );"); // 2: timePlayed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "HISTORY", which does nothing when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY\"";
        db.execSQL(sql);
    }

    public static class Properties {
        /**
         * The first argument is the column ordinal and must equal the cursor offset used in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 and 2 match SONG_ID and TIME_PLAYED, which are offsets 1 and 2 in readEntity
         * and bind positions 2 and 3.
         */
        public final static Property SongId = new Property(1, long.class, "songId", false, "SONG_ID");
        public final static Property TimePlayed = new Property(2, long.class, "timePlayed", false, "TIME_PLAYED");
    }

}
