/*
 * Defines the database schema for greenDAO. createAllTables issues the CREATE TABLE of each of the
 * seven DAOs, and the constructor registers the same seven DAO classes so their configs land in
 * daoConfigMap. Each new DaoSession is built from that map, and OpenHelper ties the file's version
 * to SCHEMA_VERSION.
 */
package com.lanvevan.free.model.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The schema of the app's database: creates its tables and hands out sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes the helper call onUpgrade, not onCreate, on files made with an older
     * version.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        MVEntityDao.createTable(db, ifNotExists);
        MenuDao.createTable(db, ifNotExists);
        CollectionDao.createTable(db, ifNotExists);
        MvPlaylistEntityDao.createTable(db, ifNotExists);
        DownloadedEntityDao.createTable(db, ifNotExists);
        NotificationMessageEntityDao.createTable(db, ifNotExists);
        SearchListDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MVEntityDao.class);
        registerDaoClass(MenuDao.class);
        registerDaoClass(CollectionDao.class);
        registerDaoClass(MvPlaylistEntityDao.class);
        registerDaoClass(DownloadedEntityDao.class);
        registerDaoClass(NotificationMessageEntityDao.class);
        registerDaoClass(SearchListDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default scope caches loaded entities per session, so loading the same key twice in
        // one session gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database file and creates the tables the first time.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only on a new file with no tables.
            createAllTables(db, false);
        }
    }
}
