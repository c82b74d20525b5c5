/*
 * Maps FansInfo entities to the FANS_INFO table, whose only column is the _id primary key, so a
 * row records nothing but an id. AbstractDao drives bindValues and the readEntity methods with the
 * single ordinal 0 from Properties.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.FansInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FANS_INFO.
*/
public class FansInfoDao extends AbstractDao<FansInfo, Long> {

    public static final String TABLENAME = "FANS_INFO";

    /**
     * Properties of entity FansInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public FansInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FansInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of the rowid, so inserting the same id twice
        // violates the key.
        db.execSQL("CREATE TABLE " + constraint + "'FANS_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FANS_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FansInfo entity) {
        // Clearing first means a null id binds as NULL and SQLite picks the next rowid; a set id
        // is stored as given.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FansInfo readEntity(Cursor cursor, int offset) {
        // Reads the key from column offset; with offset 0 that is the first column, and NULL
        // becomes a null id.
        FansInfo entity = new FansInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FansInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FansInfo entity, long rowId) {
        // Writes the assigned rowid back so the entity can be found again by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FansInfo entity) {
        // A null entity returns null instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // True permits updates of FANS_INFO rows through this DAO.
        return true;
    }
    
}
