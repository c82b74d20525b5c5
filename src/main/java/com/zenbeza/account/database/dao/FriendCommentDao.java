/*
 * Maps FriendComment entities to rows of the FRIEND_COMMENT table through the hooks the greenDAO
 * base class calls for inserts, loads and updates. bindValues writes an entity into a prepared
 * statement in column order, the two readEntity methods build or refill an entity from a cursor,
 * and updateKeyAfterInsert copies the generated row id back. The Properties ordinals, the CREATE
 * TABLE column order, the bind indexes and the cursor offsets all describe the same eight columns,
 * so a column change must be made in every one of them.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.FriendComment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FRIEND_COMMENT".
*/
public class FriendCommentDao extends AbstractDao<FriendComment, Long> {

    public static final String TABLENAME = "FRIEND_COMMENT";

    /**
     * Properties of entity FriendComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in a cursor row; Id is the only
         * primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UsrId = new Property(1, long.class, "UsrId", false, "USR_ID");
        public final static Property ShareId = new Property(2, int.class, "ShareId", false, "SHARE_ID");
        public final static Property Content = new Property(3, String.class, "Content", false, "CONTENT");
        public final static Property CrtTime = new Property(4, int.class, "CrtTime", false, "CRT_TIME");
        public final static Property Flag = new Property(5, Integer.class, "Flag", false, "FLAG");
        public final static Property SzType = new Property(6, Integer.class, "SzType", false, "SZ_TYPE");
        public final static Property ChgTime = new Property(7, int.class, "ChgTime", false, "CHG_TIME");
    };


    public FriendCommentDao(DaoConfig config) {
        super(config);
    }
    
    public FriendCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND_COMMENT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USR_ID' INTEGER NOT NULL ," + // 1: UsrId
                "'SHARE_ID' INTEGER NOT NULL ," + // 2: ShareId
                "'CONTENT' TEXT," + // 3: Content
                "'CRT_TIME' INTEGER NOT NULL ," + // 4: CrtTime
                "'FLAG' INTEGER," + // 5: Flag
                "'SZ_TYPE' INTEGER," + // 6: SzType
                "'CHG_TIME' INTEGER NOT NULL );"); // 7: ChgTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND_COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendComment entity) {
        // A prepared statement can be reused, and a null Content, Flag or SzType is simply not
        // bound, so clearing first makes those slots NULL rather than a previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite picks the _id itself, because an INTEGER
        // PRIMARY KEY column takes the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based, one more than the Property ordinal: UsrId has ordinal 1 and
        // binds at 2.
        stmt.bindLong(2, entity.getUsrId());
        stmt.bindLong(3, entity.getShareId());
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(4, Content);
        }
        stmt.bindLong(5, entity.getCrtTime());
 
        Integer Flag = entity.getFlag();
        if (Flag != null) {
            stmt.bindLong(6, Flag);
        }
 
        Integer SzType = entity.getSzType();
        if (SzType != null) {
            stmt.bindLong(7, SzType);
        }
        stmt.bindLong(8, entity.getChgTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; in a plain table query it
        // is 0, so the key is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendComment readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first; the NOT NULL columns are read directly.
        FriendComment entity = new FriendComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // UsrId
            cursor.getInt(offset + 2), // ShareId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Content
            cursor.getInt(offset + 4), // CrtTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Flag
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // SzType
            cursor.getInt(offset + 7) // ChgTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendComment entity, int offset) {
        // Refills an existing entity from the same column positions as the method above, so an
        // already loaded object can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsrId(cursor.getLong(offset + 1));
        entity.setShareId(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCrtTime(cursor.getInt(offset + 4));
        entity.setFlag(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSzType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setChgTime(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendComment entity, long rowId) {
        // Writes SQLite's row id back, so an entity inserted with a null id that received row id
        // 42 now returns 42 from getId() and can be found by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendComment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class apply update and refresh operations to this entity.
        return true;
    }
    
}
