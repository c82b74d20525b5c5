/*
 * Persists RecvServiceMsg records in a twelve-column SQLite table through greenDAO's AbstractDao,
 * which calls bindValues for writes and readKey and readEntity when loading rows. No column
 * besides the key is NOT NULL, so every field is a wrapper type that may be null. Each field is
 * bound only when set and read back as null from a NULL column. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets (offset
 * plus ordinal) form one positional contract that must change as a unit.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.RecvServiceMsg;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table RECV_SERVICE_MSG.
*/
public class RecvServiceMsgDao extends AbstractDao<RecvServiceMsg, Long> {

    public static final String TABLENAME = "RECV_SERVICE_MSG";

    /**
     * Properties of entity RecvServiceMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key; its column name '_id' is what
         * createTable declares and what lookups by key use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "Content", false, "CONTENT");
        /**
         * CrowdId is bound and read as a 64-bit value. OwerId, UserId and FriendId below are
         * Integer fields read with getInt, so those three must stay within int range to come back
         * unchanged.
         */
        public final static Property CrowdId = new Property(2, Long.class, "CrowdId", false, "CROWD_ID");
        public final static Property CrtTime = new Property(3, Integer.class, "CrtTime", false, "CRT_TIME");
        public final static Property Flag = new Property(4, Integer.class, "flag", false, "FLAG");
        public final static Property MsgType = new Property(5, Integer.class, "MsgType", false, "MSG_TYPE");
        public final static Property MsgUrl = new Property(6, String.class, "MsgUrl", false, "MSG_URL");
        public final static Property HandlerContent = new Property(7, String.class, "HandlerContent", false, "HANDLER_CONTENT");
        public final static Property OwerId = new Property(8, Integer.class, "OwerId", false, "OWER_ID");
        public final static Property ServerFlag = new Property(9, Integer.class, "ServerFlag", false, "SERVER_FLAG");
        public final static Property UserId = new Property(10, Integer.class, "UserId", false, "USER_ID");
        public final static Property FriendId = new Property(11, Integer.class, "FriendId", false, "FRIEND_ID");
    };


    public RecvServiceMsgDao(DaoConfig config) {
        super(config);
    }
    
    public RecvServiceMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but '_id' is nullable. '_id' as INTEGER PRIMARY KEY aliases the SQLite
        // rowid, so a row inserted with a null id receives the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "'RECV_SERVICE_MSG' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CONTENT' TEXT," + // 1: Content
                "'CROWD_ID' INTEGER," + // 2: CrowdId
                "'CRT_TIME' INTEGER," + // 3: CrtTime
                "'FLAG' INTEGER," + // 4: flag
                "'MSG_TYPE' INTEGER," + // 5: MsgType
                "'MSG_URL' TEXT," + // 6: MsgUrl
                "'HANDLER_CONTENT' TEXT," + // 7: HandlerContent
                "'OWER_ID' INTEGER," + // 8: OwerId
                "'SERVER_FLAG' INTEGER," + // 9: ServerFlag
                "'USER_ID' INTEGER," + // 10: UserId
                "'FRIEND_ID' INTEGER);"); // 11: FriendId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECV_SERVICE_MSG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecvServiceMsg entity) {
        // Clearing is required because the compiled statement is reused and each null field below
        // skips its bind. After clearBindings, a skipped parameter is NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        // Example: an entity with id null, Content "hi" and all other fields null binds only
        // parameter 2. The insert stores "hi" with NULL everywhere else, and SQLite assigns the
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(2, Content);
        }
 
        Long CrowdId = entity.getCrowdId();
        if (CrowdId != null) {
            stmt.bindLong(3, CrowdId);
        }
 
        // CrtTime is an Integer unboxed and widened to long for bindLong; every Integer field
        // below goes the same way.
        Integer CrtTime = entity.getCrtTime();
        if (CrtTime != null) {
            stmt.bindLong(4, CrtTime);
        }
 
        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(5, flag);
        }
 
        Integer MsgType = entity.getMsgType();
        if (MsgType != null) {
            stmt.bindLong(6, MsgType);
        }
 
        String MsgUrl = entity.getMsgUrl();
        if (MsgUrl != null) {
            stmt.bindString(7, MsgUrl);
        }
 
        String HandlerContent = entity.getHandlerContent();
        if (HandlerContent != null) {
            stmt.bindString(8, HandlerContent);
        }
 
        Integer OwerId = entity.getOwerId();
        if (OwerId != null) {
            stmt.bindLong(9, OwerId);
        }
 
        Integer ServerFlag = entity.getServerFlag();
        if (ServerFlag != null) {
            stmt.bindLong(10, ServerFlag);
        }
 
        Integer UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindLong(11, UserId);
        }
 
        Integer FriendId = entity.getFriendId();
        if (FriendId != null) {
            stmt.bindLong(12, FriendId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset plus 0, for callers that need the key without
        // building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecvServiceMsg readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from columns offset through offset plus 11. offset shifts that
        // window when the entity's columns follow others in the cursor, and each NULL column
        // becomes null rather than 0 or an empty string.
        RecvServiceMsg entity = new RecvServiceMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // CrowdId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // CrtTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // flag
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // MsgType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // MsgUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // HandlerContent
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // OwerId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ServerFlag
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // UserId
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // FriendId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecvServiceMsg entity, int offset) {
        // Same mapping as the constructor path, but overwrites every field of an existing entity,
        // including setting fields back to null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCrowdId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCrtTime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFlag(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMsgType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMsgUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHandlerContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOwerId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setServerFlag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUserId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFriendId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RecvServiceMsg entity, long rowId) {
        // Stores the rowid SQLite assigned during the insert into the entity and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecvServiceMsg entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // With true, AbstractDao calls updateKeyAfterInsert after inserts, so the entity learns
        // its new id.
        return true;
    }
    
}
