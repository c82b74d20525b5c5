/*
 * Maps FriendNewMsg objects to rows of a two-column SQLite table, an id key and a count, through
 * greenDAO's AbstractDao. The static createTable and dropTable calls manage the schema. The base
 * class calls bindValues to fill write statements and calls readKey and readEntity to turn cursor
 * rows back into objects. The Properties ordinals, the CREATE TABLE order, the bind indexes
 * (ordinal plus one) and the cursor offsets (offset plus ordinal) form one positional contract, so
 * all four must change together.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.FriendNewMsg;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FRIEND_NEW_MSG.
*/
public class FriendNewMsgDao extends AbstractDao<FriendNewMsg, Long> {

    public static final String TABLENAME = "FRIEND_NEW_MSG";

    /**
     * Properties of entity FriendNewMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Count = new Property(1, Integer.class, "Count", false, "COUNT");
    };


    public FriendNewMsgDao(DaoConfig config) {
        super(config);
    }
    
    public FriendNewMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' is declared INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so a row
        // inserted with a null id gets one assigned by the database.
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND_NEW_MSG' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'COUNT' INTEGER);"); // 1: Count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND_NEW_MSG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendNewMsg entity) {
        // The compiled statement is reused, and a null field skips its bind. Clearing first makes
        // a skipped parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer Count = entity.getCount();
        if (Count != null) {
            stmt.bindLong(2, Count);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendNewMsg readEntity(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in a wider cursor; a NULL column becomes
        // a null wrapper rather than 0.
        FriendNewMsg entity = new FriendNewMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // Count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendNewMsg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendNewMsg entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity, so later updates and deletes find
        // the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendNewMsg entity) {
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
