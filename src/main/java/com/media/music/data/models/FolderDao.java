/*
 * Reads and writes Folder entities in the FOLDER table for greenDAO. The base AbstractDao calls
 * bindValues to fill insert and update statements, and readEntity and readKey to turn cursor rows
 * back into Folders. It calls updateKeyAfterInsert to give a new Folder its row id. It calls
 * attachEntity to hand each loaded or inserted Folder the session that Folder.getSongList needs.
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
 * Maps Folder to FOLDER. Bind positions 1–4, cursor offsets 0–3, Properties ordinals and the column
 * order in createTable must all stay aligned.
 */
public class FolderDao extends AbstractDao<Folder, Long> {

    public static final String TABLENAME = "FOLDER";

    /**
     * Stays null when the one-argument constructor is used; Folders attached then get no session,
     * and their getSongList throws.
     */
    private DaoSession daoSession;

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        stmt.clearBindings();

        // A null id is left unbound, so after clearBindings it goes in as NULL and the
        // AUTOINCREMENT key gives the row a new id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        // created is a primitive long over a NOT NULL column, so it is always bound.
        stmt.bindLong(4, entity.getCreated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        // Bindings are cleared first so a null value does not reuse the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getCreated());
    }

    @Override
    protected final void attachEntity(Folder entity) {
        super.attachEntity(entity);
        // Without this session, getSongList on the Folder throws DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is the _id key; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // The constructor's arguments follow cursor offsets 0 to 3; created needs no null check
        // because its column is NOT NULL.
        Folder entity = new Folder(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getLong(offset + 3) // created
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        // Fills a Folder the caller already holds in place instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Folder entity, long rowId) {
        // Writing the row id back makes hasKey true, so later update and delete calls find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Folder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        // A Folder whose id is null has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on Folders.
        return true;
    }

    public FolderDao(DaoConfig config) {
        super(config);
    }

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL begins CREATE TABLE IF NOT EXISTS "FOLDER", so a second
        // call on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PATH\" TEXT," + // 2: path
                "\"CREATED\" INTEGER NOT NULL );"); // 3: created
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDER\"";
        db.execSQL(sql);
    }

    public static class Properties {
        /**
         * The first argument is the column ordinal and must equal the cursor offset used in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * NAME and PATH may be NULL, which matches the null checks in bindValues and readEntity.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Created = new Property(3, long.class, "created", false, "CREATED");
    }

}
