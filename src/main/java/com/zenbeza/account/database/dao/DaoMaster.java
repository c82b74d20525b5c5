/*
 * Ties all twelve table DAOs to one SQLite database at schema version 1. createAllTables and
 * dropAllTables run each DAO's static createTable or dropTable in a fixed sequence. OpenHelper
 * calls createAllTables when the database is first created. The constructor registers every DAO
 * class so newSession can hand them out with a shared config map. A DaoMaster must be built on an
 * open database before any session exists.
 */
package com.zenbeza.account.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on databases created
     * with a lower number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FriendGroupDao.createTable(db, ifNotExists);
        FriendInfoDao.createTable(db, ifNotExists);
        FansInfoDao.createTable(db, ifNotExists);
        FriendNewMsgDao.createTable(db, ifNotExists);
        CrowdInfoDao.createTable(db, ifNotExists);
        CrowdMemberDao.createTable(db, ifNotExists);
        CrowdNewMsgDao.createTable(db, ifNotExists);
        FriendCommentDao.createTable(db, ifNotExists);
        FriendsMoodDao.createTable(db, ifNotExists);
        RecvServiceMsgDao.createTable(db, ifNotExists);
        ProvInfoDao.createTable(db, ifNotExists);
        CityInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FriendGroupDao.dropTable(db, ifExists);
        FriendInfoDao.dropTable(db, ifExists);
        FansInfoDao.dropTable(db, ifExists);
        FriendNewMsgDao.dropTable(db, ifExists);
        CrowdInfoDao.dropTable(db, ifExists);
        CrowdMemberDao.dropTable(db, ifExists);
        CrowdNewMsgDao.dropTable(db, ifExists);
        FriendCommentDao.dropTable(db, ifExists);
        FriendsMoodDao.dropTable(db, ifExists);
        RecvServiceMsgDao.dropTable(db, ifExists);
        ProvInfoDao.dropTable(db, ifExists);
        CityInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it leaves SQLiteOpenHelper's onUpgrade to subclasses; DevOpenHelper is one.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Tracer.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false: onCreate runs only for a fresh database, so an existing table raises
            // an error instead of being skipped.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Tracer.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped, losing all stored rows, then rebuilt at the current version;
            // the version numbers are only logged, never compared.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the daoConfigMap that every session reads, so a DAO class left out
        // here gets no config for sessions to use.
        registerDaoClass(FriendGroupDao.class);
        registerDaoClass(FriendInfoDao.class);
        registerDaoClass(FansInfoDao.class);
        registerDaoClass(FriendNewMsgDao.class);
        registerDaoClass(CrowdInfoDao.class);
        registerDaoClass(CrowdMemberDao.class);
        registerDaoClass(CrowdNewMsgDao.class);
        registerDaoClass(FriendCommentDao.class);
        registerDaoClass(FriendsMoodDao.class);
        registerDaoClass(RecvServiceMsgDao.class);
        registerDaoClass(ProvInfoDao.class);
        registerDaoClass(CityInfoDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to session identity scope, so within one session a key loaded twice resolves to
        // the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
