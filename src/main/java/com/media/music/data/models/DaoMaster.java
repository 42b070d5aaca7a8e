/*
 * Entry point to the greenDAO schema at version 2. It registers seven DAO classes, creates or
 * drops all their tables, and opens sessions that share the registered DAO configs. OpenHelper
 * creates every table when a database is first created. DevOpenHelper handles any upgrade by
 * dropping all tables and creating them again, which erases stored data, while
 * DatabaseUpgradeHelper extends OpenHelper to migrate instead.
 */
package com.media.music.data.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the expected version; a stored version below it triggers
     * onUpgrade, as with the platform's SQLite helper.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * Tables are created in the same order as registration and as dropping below.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PlaylistDao.createTable(db, ifNotExists);
        JoinSongWithPlayListDao.createTable(db, ifNotExists);
        PlayedPositionDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
        AudioBookDao.createTable(db, ifNotExists);
        SongDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        PlaylistDao.dropTable(db, ifExists);
        JoinSongWithPlayListDao.dropTable(db, ifExists);
        PlayedPositionDao.dropTable(db, ifExists);
        FolderDao.dropTable(db, ifExists);
        HistoryDao.dropTable(db, ifExists);
        AudioBookDao.dropTable(db, ifExists);
        SongDao.dropTable(db, ifExists);
    }

    /**
     * Uses DevOpenHelper, so a session opened this way loses all data whenever the schema version
     * rises.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered DAO class gets a config in daoConfigMap, which newSession hands to the
     * DaoSession it builds.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PlaylistDao.class);
        registerDaoClass(JoinSongWithPlayListDao.class);
        registerDaoClass(PlayedPositionDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(HistoryDao.class);
        registerDaoClass(AudioBookDao.class);
        registerDaoClass(SongDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope is the default; the overload below lets the caller pick another identity
        // scope type.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
