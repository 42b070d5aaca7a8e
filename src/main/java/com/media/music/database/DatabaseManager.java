/*
 * Keeps one shared greenDAO session for the app's local music database. getInstance lazily creates
 * the shared manager, and init opens the database named "local-music-db" through
 * DatabaseUpgradeHelper, starts a DaoSession on it and wraps that session in the GreenDAOHelper
 * that getHelper returns. init calls close first, so calling it again releases the earlier helper,
 * session and database before opening new ones. Until init runs, and again after close, getHelper
 * returns null.
 */
package com.media.music.database;

import android.content.Context;

import com.media.music.data.local.dao.DatabaseUpgradeHelper;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.DaoMaster;
import com.media.music.data.models.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {

    private static DatabaseManager instance;
    private Context context;
    private DatabaseUpgradeHelper openHelper;
    private Database database;
    private DaoSession session;
    private GreenDAOHelper helper;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public void init(Context context) {
        close();

        this.context = context;

        openHelper = new DatabaseUpgradeHelper(context.getApplicationContext(), "local-music-db");
        database = openHelper.getWritableDb();
        session = new DaoMaster(database).newSession();

        helper = new GreenDAOHelper(context.getApplicationContext(), session);
    }

    public GreenDAOHelper getHelper() {
        return helper;
    }

    public void close() {
        // A held context marks an initialized manager, so before any init close does nothing.
        if (context != null) {
            context = null;

            if (openHelper != null) {
                openHelper.close();
                openHelper = null;
            }

            if (session != null) {
                session.clear();
                session = null;
            }

            if (database != null) {
                database.close();
                database = null;
            }

            helper = null;
        }
    }
}
