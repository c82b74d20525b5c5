/*
 * Maps ProvInfo entities to the two-column PROV_INFO table, keyed by an Integer ProvId rather than
 * a generated long id. bindValues fills a statement in column order, readEntity builds or refills
 * an entity from a cursor offset, and the key always comes from ProvId.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.ProvInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PROV_INFO".
*/
public class ProvInfoDao extends AbstractDao<ProvInfo, Integer> {

    public static final String TABLENAME = "PROV_INFO";

    /**
     * Properties of entity ProvInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * ProvId is the primary key and an Integer, which is why the DAO's key type is Integer;
         * ProvName is an optional text column.
         */
        public final static Property ProvId = new Property(0, Integer.class, "ProvId", true, "PROV_ID");
        public final static Property ProvName = new Property(1, String.class, "ProvName", false, "PROV_NAME");
    };


    public ProvInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ProvInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PROV_INFO' (" + //
                "'PROV_ID' INTEGER PRIMARY KEY ," + // 0: ProvId
                "'PROV_NAME' TEXT);"); // 1: ProvName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROV_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProvInfo entity) {
        // Both fields may be null, and clearing first makes an unbound slot NULL rather than a
        // value left from an earlier bind.
        stmt.clearBindings();
 
        Integer ProvId = entity.getProvId();
        if (ProvId != null) {
            stmt.bindLong(1, ProvId);
        }
 
        String ProvName = entity.getProvName();
        if (ProvName != null) {
            stmt.bindString(2, ProvName);
        }
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The key is read as an int from the first column of this entity's block in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProvInfo readEntity(Cursor cursor, int offset) {
        ProvInfo entity = new ProvInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // ProvId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // ProvName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProvInfo entity, int offset) {
        entity.setProvId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setProvName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(ProvInfo entity, long rowId) {
        // rowId is not used: the key returned is the ProvId the entity already carried when
        // inserted, and the entity is left unchanged.
        return entity.getProvId();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(ProvInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getProvId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
