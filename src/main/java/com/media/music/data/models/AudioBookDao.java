/*
 * Maps AudioBook objects to rows of the AUDIO_BOOK table for greenDAO. bindValues turns an entity
 * into statement parameters, readKey and readEntity turn cursor rows back into entities, and
 * updateKeyAfterInsert copies the new row id into the entity. Column positions are fixed as id,
 * seekPos, status, trackId, and every method here and the Properties ordinals use that same order.
 */
package com.media.music.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AudioBookDao extends AbstractDao<AudioBook, Long> {

    public static final String TABLENAME = "AUDIO_BOOK";

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioBook entity) {
        // Statements are reused, so clearing first keeps an earlier entity's id from staying bound
        // when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite stores NULL in the INTEGER PRIMARY KEY
        // column and assigns the next row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeekPos());
        // The int status is bound as a long, and readEntity narrows it back with getInt.
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getTrackId());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement type; the
     * two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioBook entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeekPos());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getTrackId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the id sits at
        // offset+0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public AudioBook readEntity(Cursor cursor, int offset) {
        AudioBook entity = new AudioBook(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.getLong(offset + 1), // seekPos
            cursor.getInt(offset + 2), // status
            cursor.getLong(offset + 3) // trackId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioBook entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setSeekPos(cursor.getLong(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setTrackId(cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(AudioBook entity, long rowId) {
        // Writes the generated row id back so the caller's entity has its key after insert; for
        // example, a row id of 12 makes getId return 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AudioBook entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioBook entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public AudioBookDao(DaoConfig config) {
        super(config);
    }
    
    public AudioBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS. TRACK_ID is
        // UNIQUE, so inserting a second row for the same track fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_BOOK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEEK_POS\" INTEGER NOT NULL ," + // 1: seekPos
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"TRACK_ID\" INTEGER NOT NULL UNIQUE );"); // 3: trackId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_BOOK\"";
        db.execSQL(sql);
    }

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SeekPos = new Property(1, long.class, "seekPos", false, "SEEK_POS");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property TrackId = new Property(3, long.class, "trackId", false, "TRACK_ID");
    }

}
