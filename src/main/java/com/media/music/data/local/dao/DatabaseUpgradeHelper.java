/*
 * Upgrades the database schema step by step instead of dropping tables. Migrations are sorted by
 * target version, and onUpgrade runs every one whose version is above the stored oldVersion. A
 * fresh install goes through the inherited onCreate, which creates all tables at once, so
 * migrations only matter for databases opened at an older version.
 */
package com.media.music.data.local.dao;

import android.content.Context;

import com.media.music.data.models.DaoMaster;
import com.media.music.data.models.HistoryDao;
import com.media.music.data.models.PlayedPositionDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {

    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    private List<Migration> getMigrations() {
        List<Migration> migrations = new ArrayList<>();
        migrations.add(new MigrationV2());

        // Sorting makes the run order follow getVersion, not the order of the add calls above.
        Collections.sort(migrations, new Comparator<Migration>() {
            @Override
            public int compare(Migration o1, Migration o2) {
                return o1.getVersion().compareTo(o2.getVersion());
            }
        });
        return migrations;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        for (Migration migration: getMigrations()) {
            // newVersion is not consulted: an old version of 1 runs MigrationV2, and an old
            // version of 2 runs nothing.
            if (oldVersion < migration.getVersion()) {
                migration.runMigration(db);
            }
        }
    }


    private interface Migration {
        Integer getVersion();
        void runMigration(Database db);
    }

    private static class MigrationV2 implements Migration {

        @Override
        public Integer getVersion() {
            return 2;
        }

        @Override
        public void runMigration(Database db) {
            HistoryDao.createTable(db, false);
            PlayedPositionDao.createTable(db, false);
        }
    }
}
