/*
 * Registers the same six entity DAOs against one database at schema version 1. It creates or drops
 * all of their tables in the same order and hands out DaoSessions built from the registered
 * configs. DevOpenHelper builds the tables on first open, and on any version change it wipes and
 * rebuilds them, so stored rows are lost.
 */
package com.honeywell.cardiagnose.database;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of the local database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The constructor and DevOpenHelper both use this value, so raising it makes the next open run
     * onUpgrade and empty every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // When ifNotExists is false, as in onCreate, creation fails if one of these tables is
        // already present.
        CarDao.createTable(db, ifNotExists);
        QuickDiagnoseBeanDao.createTable(db, ifNotExists);
        TireDayBeanDao.createTable(db, ifNotExists);
        TireErrorBeanDao.createTable(db, ifNotExists);
        TireInfoBeanDao.createTable(db, ifNotExists);
        TireWastageHistoryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // When ifExists is true, as in onUpgrade, a table that is not there is skipped instead of
        // raising an error.
        CarDao.dropTable(db, ifExists);
        QuickDiagnoseBeanDao.dropTable(db, ifExists);
        TireDayBeanDao.dropTable(db, ifExists);
        TireErrorBeanDao.dropTable(db, ifExists);
        TireInfoBeanDao.dropTable(db, ifExists);
        TireWastageHistoryDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO left out of this list gets no config, and DaoSession's lookup for it then finds
        // nothing.
        registerDaoClass(CarDao.class);
        registerDaoClass(QuickDiagnoseBeanDao.class);
        registerDaoClass(TireDayBeanDao.class);
        registerDaoClass(TireErrorBeanDao.class);
        registerDaoClass(TireInfoBeanDao.class);
        registerDaoClass(TireWastageHistoryDao.class);
    }

    public DaoSession newSession() {
        // The session identity scope caches loaded entities per session, so loading the same row
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open. WARNING: drops all tables on a schema version change.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false means this call fails if a table already exists; here it only runs on
            // a fresh database or after the drops in onUpgrade.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The old and new version numbers are used only in this log line; every change is
            // handled by the same drop-and-recreate.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreating after the drop leaves the schema current but empty.
            onCreate(db);
        }
    }

}
