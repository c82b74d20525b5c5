/*
 * Maps CrowdNewMsg entities to the two-column CROWD_NEW_MSG table: a nullable _id key and a
 * nullable COUNT. greenDAO's AbstractDao calls bindValues to fill insert and update statements. It
 * calls the readEntity methods to turn cursor rows back into objects, and both sides are keyed by
 * the ordinals in Properties.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.CrowdNewMsg;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CROWD_NEW_MSG.
*/
public class CrowdNewMsgDao extends AbstractDao<CrowdNewMsg, Long> {

    public static final String TABLENAME = "CROWD_NEW_MSG";

    /**
     * Properties of entity CrowdNewMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Count is boxed, so a row may hold NULL here and the entity then sees null rather than 0.
         */
        public final static Property Count = new Property(1, Integer.class, "Count", false, "COUNT");
    };


    public CrowdNewMsgDao(DaoConfig config) {
        super(config);
    }
    
    public CrowdNewMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CROWD_NEW_MSG' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'COUNT' INTEGER);"); // 1: Count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CROWD_NEW_MSG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CrowdNewMsg entity) {
        // Cleared first so a null Count leaves parameter 2 as SQL NULL rather than a value left
        // from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id lets SQLite choose the rowid on insert.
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
    public CrowdNewMsg readEntity(Cursor cursor, int offset) {
        // Column offset is id and offset plus 1 is COUNT; with offset 3 they are read from columns
        // 3 and 4.
        CrowdNewMsg entity = new CrowdNewMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // Count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrowdNewMsg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CrowdNewMsg entity, long rowId) {
        // Stores the rowid SQLite assigned, which equals _id, so the entity now maps to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrowdNewMsg entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
