/*
 * Maps CrowdInfo entities to rows of the CROWD_INFO SQLite table for greenDAO's AbstractDao, which
 * drives the callbacks here. Properties fixes each field's ordinal, Java type and column name.
 * createTable lays the columns out in that same order. bindValues writes an entity into a
 * statement at ordinal plus one, and both readEntity methods read a cursor at offset plus ordinal.
 * The _id column is the primary key and aliases the SQLite rowid, which updateKeyAfterInsert
 * copies back onto the entity. Changing a field means changing all of these places together so the
 * ordinals stay aligned.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.CrowdInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CROWD_INFO.
*/
public class CrowdInfoDao extends AbstractDao<CrowdInfo, Long> {

    /**
     * Must stay equal to the table name spelled out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "CROWD_INFO";

    /**
     * Properties of entity CrowdInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal used as the cursor position in readEntity, the fourth
         * flags the primary key, and the last is the SQL column; only Id is the key. UserId and
         * CrowdCnt use primitive types because their columns are NOT NULL, while the rest are
         * boxed and may be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "UserId", false, "USER_ID");
        public final static Property CrowdName = new Property(2, String.class, "CrowdName", false, "CROWD_NAME");
        public final static Property CrowdAd = new Property(3, String.class, "CrowdAd", false, "CROWD_AD");
        public final static Property CrowdRemark = new Property(4, String.class, "CrowdRemark", false, "CROWD_REMARK");
        public final static Property Flag = new Property(5, Integer.class, "Flag", false, "FLAG");
        public final static Property PicUrl = new Property(6, String.class, "PicUrl", false, "PIC_URL");
        public final static Property FileName = new Property(7, String.class, "FileName", false, "FILE_NAME");
        public final static Property CrowdCnt = new Property(8, int.class, "CrowdCnt", false, "CROWD_CNT");
        public final static Property Version = new Property(9, Integer.class, "Version", false, "VERSION");
        public final static Property CrtTime = new Property(10, Integer.class, "CrtTime", false, "CRT_TIME");
        public final static Property ChgTime = new Property(11, Integer.class, "ChgTime", false, "CHG_TIME");
        public final static Property Auth = new Property(12, Integer.class, "Auth", false, "AUTH");
        public final static Property CityId = new Property(13, Integer.class, "CityId", false, "CITY_ID");
        public final static Property ProvId = new Property(14, Integer.class, "ProvId", false, "PROV_ID");
    };


    public CrowdInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CrowdInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, as DaoMaster.OpenHelper.onCreate passes, the statement fails if
        // CROWD_INFO already exists; true turns it into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CROWD_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER NOT NULL ," + // 1: UserId
                "'CROWD_NAME' TEXT," + // 2: CrowdName
                "'CROWD_AD' TEXT," + // 3: CrowdAd
                "'CROWD_REMARK' TEXT," + // 4: CrowdRemark
                "'FLAG' INTEGER," + // 5: Flag
                "'PIC_URL' TEXT," + // 6: PicUrl
                "'FILE_NAME' TEXT," + // 7: FileName
                "'CROWD_CNT' INTEGER NOT NULL ," + // 8: CrowdCnt
                "'VERSION' INTEGER," + // 9: Version
                "'CRT_TIME' INTEGER," + // 10: CrtTime
                "'CHG_TIME' INTEGER," + // 11: ChgTime
                "'AUTH' INTEGER," + // 12: Auth
                "'CITY_ID' INTEGER," + // 13: CityId
                "'PROV_ID' INTEGER);"); // 14: ProvId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CROWD_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CrowdInfo entity) {
        // Clearing first matters because null fields are skipped below. Without it, a statement
        // used again would keep the last entity's value in those slots; after clearing they bind
        // as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next rowid to the INTEGER
        // PRIMARY KEY column on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // UserId comes back as a primitive and is bound unconditionally, matching its NOT NULL
        // column.
        stmt.bindLong(2, entity.getUserId());
 
        String CrowdName = entity.getCrowdName();
        if (CrowdName != null) {
            stmt.bindString(3, CrowdName);
        }
 
        String CrowdAd = entity.getCrowdAd();
        if (CrowdAd != null) {
            stmt.bindString(4, CrowdAd);
        }
 
        String CrowdRemark = entity.getCrowdRemark();
        if (CrowdRemark != null) {
            stmt.bindString(5, CrowdRemark);
        }
 
        Integer Flag = entity.getFlag();
        if (Flag != null) {
            // Integer values are unboxed and widened to long, since every integer goes through
            // bindLong.
            stmt.bindLong(6, Flag);
        }
 
        String PicUrl = entity.getPicUrl();
        if (PicUrl != null) {
            stmt.bindString(7, PicUrl);
        }
 
        String FileName = entity.getFileName();
        if (FileName != null) {
            stmt.bindString(8, FileName);
        }
        // CrowdCnt, like UserId, is primitive and always bound to satisfy its NOT NULL column.
        // Position 9 is ordinal 8 plus one, since SQLite parameters start at 1 while ordinals
        // start at 0.
        stmt.bindLong(9, entity.getCrowdCnt());
 
        Integer Version = entity.getVersion();
        if (Version != null) {
            stmt.bindLong(10, Version);
        }
 
        Integer CrtTime = entity.getCrtTime();
        if (CrtTime != null) {
            stmt.bindLong(11, CrtTime);
        }
 
        Integer ChgTime = entity.getChgTime();
        if (ChgTime != null) {
            stmt.bindLong(12, ChgTime);
        }
 
        Integer Auth = entity.getAuth();
        if (Auth != null) {
            stmt.bindLong(13, Auth);
        }
 
        Integer CityId = entity.getCityId();
        if (CityId != null) {
            stmt.bindLong(14, CityId);
        }
 
        Integer ProvId = entity.getProvId();
        if (ProvId != null) {
            stmt.bindLong(15, ProvId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: zero for a plain query,
        // larger when other columns precede them. A null _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrowdInfo readEntity(Cursor cursor, int offset) {
        // Reads every column at offset plus its ordinal; for example, with offset 0 CrowdCnt comes
        // from column 8 and ProvId from 14. Only nullable columns are checked with isNull, while
        // the two NOT NULL columns are read straight into primitives.
        CrowdInfo entity = new CrowdInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CrowdName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CrowdAd
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CrowdRemark
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Flag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PicUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // FileName
            cursor.getInt(offset + 8), // CrowdCnt
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // Version
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // CrtTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // ChgTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // Auth
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // CityId
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // ProvId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrowdInfo entity, int offset) {
        // Refreshes an existing entity in place with the same column mapping as the constructing
        // readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setCrowdName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCrowdAd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCrowdRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlag(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPicUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCrowdCnt(cursor.getInt(offset + 8));
        entity.setVersion(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCrtTime(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setChgTime(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAuth(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCityId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setProvId(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CrowdInfo entity, long rowId) {
        // Copies the new rowid onto the entity so later update and delete calls can find its row.
        // Because _id is INTEGER PRIMARY KEY, the rowid and the key are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrowdInfo entity) {
        // A null entity yields a null key instead of throwing; an entity not yet inserted also
        // yields null.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets entities of this table be updated and have their key set after
        // insert.
        return true;
    }
    
}
