/*
 * greenDAO data access object that maps CrowdMember entities to the CROWD_MEMBER SQLite table,
 * using a surrogate _id key. createTable and dropTable manage the schema, and bindValues writes an
 * entity into a prepared statement. readKey and readEntity turn a cursor row back into a key or an
 * entity, and updateKeyAfterInsert stores the row id that SQLite assigned. All of these depend on
 * one fixed column order, the Properties ordinals 0 to 9, which map to cursor offset plus 0 to 9
 * and to bind indexes 1 to 10.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.CrowdMember;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CROWD_MEMBER.
*/
public class CrowdMemberDao extends AbstractDao<CrowdMember, Long> {

    public static final String TABLENAME = "CROWD_MEMBER";

    /**
     * Properties of entity CrowdMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CrowdId and MemberId are primitive long in the entity and NOT NULL in the table, so
         * unlike the other columns they are never skipped when binding and never null-checked when
         * reading.
         */
        public final static Property CrowdId = new Property(1, long.class, "CrowdId", false, "CROWD_ID");
        public final static Property MemberId = new Property(2, long.class, "MemberId", false, "MEMBER_ID");
        public final static Property MemberRemark = new Property(3, String.class, "MemberRemark", false, "MEMBER_REMARK");
        public final static Property Flag = new Property(4, Integer.class, "Flag", false, "FLAG");
        /**
         * The Java property name is lowercase here (as with isAdmin) while the column name stays
         * uppercase; build queries from these Property constants rather than spelling either name
         * by hand.
         */
        public final static Property Version = new Property(5, Integer.class, "version", false, "VERSION");
        public final static Property CrtTime = new Property(6, Integer.class, "CrtTime", false, "CRT_TIME");
        public final static Property MemberAtti = new Property(7, Integer.class, "MemberAtti", false, "MEMBER_ATTI");
        public final static Property ChgTime = new Property(8, Integer.class, "ChgTime", false, "CHG_TIME");
        public final static Property IsAdmin = new Property(9, Integer.class, "isAdmin", false, "IS_ADMIN");
    };


    public CrowdMemberDao(DaoConfig config) {
        super(config);
    }
    
    public CrowdMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CROWD_MEMBER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CROWD_ID' INTEGER NOT NULL ," + // 1: CrowdId
                "'MEMBER_ID' INTEGER NOT NULL ," + // 2: MemberId
                "'MEMBER_REMARK' TEXT," + // 3: MemberRemark
                "'FLAG' INTEGER," + // 4: Flag
                "'VERSION' INTEGER," + // 5: version
                "'CRT_TIME' INTEGER," + // 6: CrtTime
                "'MEMBER_ATTI' INTEGER," + // 7: MemberAtti
                "'CHG_TIME' INTEGER," + // 8: ChgTime
                "'IS_ADMIN' INTEGER);"); // 9: isAdmin
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CROWD_MEMBER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CrowdMember entity) {
        // Clears the previous entity's values so that any null field skipped below is stored as
        // SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which is how a new member receives an
        // SQLite-assigned key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the column ordinal plus one: CrowdId at ordinal 1 goes to index 2, and
        // MemberId at ordinal 2 goes to index 3.
        stmt.bindLong(2, entity.getCrowdId());
        stmt.bindLong(3, entity.getMemberId());
 
        String MemberRemark = entity.getMemberRemark();
        if (MemberRemark != null) {
            stmt.bindString(4, MemberRemark);
        }
 
        Integer Flag = entity.getFlag();
        if (Flag != null) {
            // Integer values are widened to long for bindLong, and readEntity narrows them back
            // with getInt.
            stmt.bindLong(5, Flag);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(6, version);
        }
 
        Integer CrtTime = entity.getCrtTime();
        if (CrtTime != null) {
            stmt.bindLong(7, CrtTime);
        }
 
        Integer MemberAtti = entity.getMemberAtti();
        if (MemberAtti != null) {
            stmt.bindLong(8, MemberAtti);
        }
 
        Integer ChgTime = entity.getChgTime();
        if (ChgTime != null) {
            stmt.bindLong(9, ChgTime);
        }
 
        Integer isAdmin = entity.getIsAdmin();
        if (isAdmin != null) {
            stmt.bindLong(10, isAdmin);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrowdMember readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column k of this table
        // is read at offset + k; with offset 0, isAdmin comes from column 9.
        CrowdMember entity = new CrowdMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // CrowdId
            cursor.getLong(offset + 2), // MemberId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // MemberRemark
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // Flag
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // version
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // CrtTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // MemberAtti
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // ChgTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // isAdmin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrowdMember entity, int offset) {
        // Overwrites every field of an existing entity in place, with the same offsets and null
        // handling as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCrowdId(cursor.getLong(offset + 1));
        entity.setMemberId(cursor.getLong(offset + 2));
        entity.setMemberRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlag(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCrtTime(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMemberAtti(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setChgTime(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsAdmin(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CrowdMember entity, long rowId) {
        // Copies the new row id into the entity so that later updates and deletes through this DAO
        // find the row; for example, inserting a member with a null id that SQLite stores as row
        // 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrowdMember entity) {
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
