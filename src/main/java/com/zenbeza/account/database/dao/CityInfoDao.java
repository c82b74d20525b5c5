/*
 * greenDAO data access object that maps CityInfo entities to the CITY_INFO SQLite table, keyed by
 * the city id itself. The static methods create and drop the table, and bindValues writes an
 * entity's fields into a prepared statement. readKey and readEntity read a cursor row back into a
 * key or an entity. All of them rely on the same column order, CITY_ID, PROV_ID, CITY_NAME, given
 * by the Properties ordinals.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.CityInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CITY_INFO.
*/
public class CityInfoDao extends AbstractDao<CityInfo, Integer> {

    public static final String TABLENAME = "CITY_INFO";

    /**
     * Properties of entity CityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which serves as the cursor offset and, plus
         * one, as the bind index; true marks the primary key.
         */
        public final static Property CityId = new Property(0, Integer.class, "CityId", true, "CITY_ID");
        public final static Property ProvId = new Property(1, Integer.class, "ProvId", false, "PROV_ID");
        public final static Property CityName = new Property(2, String.class, "CityName", false, "CITY_NAME");
    };


    public CityInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CityInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, running this on an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CITY_INFO' (" + //
                "'CITY_ID' INTEGER PRIMARY KEY ," + // 0: CityId
                "'PROV_ID' INTEGER," + // 1: ProvId
                "'CITY_NAME' TEXT);"); // 2: CityName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CITY_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CityInfo entity) {
        // Clearing first makes a field that is null on this entity go in as SQL NULL, instead of a
        // value left over from the previous entity bound to the reused statement.
        stmt.clearBindings();
 
        Integer CityId = entity.getCityId();
        if (CityId != null) {
            stmt.bindLong(1, CityId);
        }
 
        Integer ProvId = entity.getProvId();
        if (ProvId != null) {
            stmt.bindLong(2, ProvId);
        }
 
        String CityName = entity.getCityName();
        if (CityName != null) {
            stmt.bindString(3, CityName);
        }
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CityInfo readEntity(Cursor cursor, int offset) {
        CityInfo entity = new CityInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // CityId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // ProvId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // CityName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CityInfo entity, int offset) {
        entity.setCityId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setProvId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(CityInfo entity, long rowId) {
        // Returns the id the entity already carried; rowId is not copied back into the entity.
        return entity.getCityId();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(CityInfo entity) {
        return entity != null ? entity.getCityId() : null;
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
