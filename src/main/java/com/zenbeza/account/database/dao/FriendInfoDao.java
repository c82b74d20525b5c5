/*
 * Maps FriendInfo entities to FRIEND_INFO, fifteen nullable columns holding a group id, names,
 * type, short id, contact strings, sex, province and city codes, signature and HeadPic string.
 * Properties fixes ordinals 0 to 14, and createTable declares the columns in that order.
 * bindValues writes each field at ordinal plus one, and both readEntity methods read each at
 * offset plus ordinal. No column has NOT NULL, so every field is boxed and a null check surrounds
 * each bind and read. Adding a field means editing Properties, the DDL, bindValues and both
 * readEntity methods together.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.FriendInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FRIEND_INFO.
*/
public class FriendInfoDao extends AbstractDao<FriendInfo, Long> {

    public static final String TABLENAME = "FRIEND_INFO";

    /**
     * Properties of entity FriendInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Province and City are Integer codes and GroupId a Long. Only Id carries the primary-key
         * flag, and no constraint links GroupId to FRIEND_GROUP's key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, Long.class, "GroupId", false, "GROUP_ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property NameEn = new Property(3, String.class, "NameEn", false, "NAME_EN");
        public final static Property NameCh = new Property(4, String.class, "NameCh", false, "NAME_CH");
        public final static Property Type = new Property(5, Integer.class, "Type", false, "TYPE");
        public final static Property ShortId = new Property(6, Integer.class, "ShortId", false, "SHORT_ID");
        public final static Property Mobile = new Property(7, String.class, "Mobile", false, "MOBILE");
        public final static Property QQ = new Property(8, String.class, "QQ", false, "QQ");
        public final static Property Sex = new Property(9, Integer.class, "Sex", false, "SEX");
        public final static Property Email = new Property(10, String.class, "Email", false, "EMAIL");
        public final static Property Province = new Property(11, Integer.class, "Province", false, "PROVINCE");
        public final static Property City = new Property(12, Integer.class, "City", false, "CITY");
        public final static Property Sign = new Property(13, String.class, "Sign", false, "SIGN");
        public final static Property HeadPic = new Property(14, String.class, "HeadPic", false, "HEAD_PIC");
    };


    public FriendInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FriendInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing false fails if FRIEND_INFO exists; true makes the call a no-op in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'GROUP_ID' INTEGER," + // 1: GroupId
                "'NAME' TEXT," + // 2: Name
                "'NAME_EN' TEXT," + // 3: NameEn
                "'NAME_CH' TEXT," + // 4: NameCh
                "'TYPE' INTEGER," + // 5: Type
                "'SHORT_ID' INTEGER," + // 6: ShortId
                "'MOBILE' TEXT," + // 7: Mobile
                "'QQ' TEXT," + // 8: QQ
                "'SEX' INTEGER," + // 9: Sex
                "'EMAIL' TEXT," + // 10: Email
                "'PROVINCE' INTEGER," + // 11: Province
                "'CITY' INTEGER," + // 12: City
                "'SIGN' TEXT," + // 13: Sign
                "'HEAD_PIC' TEXT);"); // 14: HeadPic
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendInfo entity) {
        // Clearing first is what makes each skipped null field bind as SQL NULL; otherwise a
        // statement used again would carry the previous friend's values into those slots.
        stmt.clearBindings();
 
        // A null id leaves position 1 NULL so SQLite assigns a new rowid on insert; a set id
        // inserts or targets that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long GroupId = entity.getGroupId();
        if (GroupId != null) {
            // GroupId is bound as a plain integer value; nothing here checks that a matching
            // FriendGroup row exists.
            stmt.bindLong(2, GroupId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String NameEn = entity.getNameEn();
        if (NameEn != null) {
            stmt.bindString(4, NameEn);
        }
 
        String NameCh = entity.getNameCh();
        if (NameCh != null) {
            stmt.bindString(5, NameCh);
        }
 
        Integer Type = entity.getType();
        if (Type != null) {
            // Type, ShortId, Sex, Province and City are unboxed Integers widened to long by
            // bindLong.
            stmt.bindLong(6, Type);
        }
 
        Integer ShortId = entity.getShortId();
        if (ShortId != null) {
            stmt.bindLong(7, ShortId);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(8, Mobile);
        }
 
        String QQ = entity.getQQ();
        if (QQ != null) {
            stmt.bindString(9, QQ);
        }
 
        Integer Sex = entity.getSex();
        if (Sex != null) {
            stmt.bindLong(10, Sex);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(11, Email);
        }
 
        Integer Province = entity.getProvince();
        if (Province != null) {
            stmt.bindLong(12, Province);
        }
 
        Integer City = entity.getCity();
        if (City != null) {
            stmt.bindLong(13, City);
        }
 
        String Sign = entity.getSign();
        if (Sign != null) {
            stmt.bindString(14, Sign);
        }
 
        String HeadPic = entity.getHeadPic();
        if (HeadPic != null) {
            // HeadPic has ordinal 14 and binds at position 15, the last parameter, matching the
            // fifteen columns of the statement.
            stmt.bindString(15, HeadPic);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset itself; a NULL there reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendInfo readEntity(Cursor cursor, int offset) {
        // Each value comes from offset plus its ordinal. With offset 0, GroupId is column 1 and
        // HeadPic column 14; with offset 4 they move to 5 and 18. isNull is checked first so SQL
        // NULL becomes Java null rather than a primitive default.
        FriendInfo entity = new FriendInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // GroupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // NameEn
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // NameCh
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // ShortId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // QQ
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // Sex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Email
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // Province
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // City
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Sign
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // HeadPic
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendInfo entity, int offset) {
        // Overwrites all fifteen fields of an existing entity, setting to null those whose columns
        // are NULL, using the same positions as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNameEn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNameCh(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setShortId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQQ(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProvince(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCity(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSign(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHeadPic(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendInfo entity, long rowId) {
        // Stores the rowid as the id; with INTEGER PRIMARY KEY the two are the same number, so the
        // entity now maps to its inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendInfo entity) {
        // Returns null both for a null entity and for one without an id yet.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // True permits updating FriendInfo rows through this DAO.
        return true;
    }
    
}
