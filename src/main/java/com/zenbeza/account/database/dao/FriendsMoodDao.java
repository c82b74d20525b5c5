/*
 * Stores FriendsMood records in a thirteen-column SQLite table through greenDAO's AbstractDao,
 * which drives bindValues on writes and readKey and readEntity on queries. Four columns, USR_ID,
 * CRT_TIME, CHG_TIME and SOURCE_ID, are NOT NULL and map to primitive fields, so they are bound
 * and read without null checks. Every other column is nullable and travels through a wrapper type.
 * Positions are shared by the Properties ordinals, the CREATE TABLE order, the bind index (ordinal
 * plus one) and the cursor column (offset plus ordinal); reordering any one without the others
 * shifts every later field.
 */
package com.zenbeza.account.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenbeza.account.database.entity.FriendsMood;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FRIENDS_MOOD.
*/
public class FriendsMoodDao extends AbstractDao<FriendsMood, Long> {

    public static final String TABLENAME = "FRIENDS_MOOD";

    /**
     * Properties of entity FriendsMood.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class rather than Long.class pairs with a NOT NULL column; readEntity reads it with
         * no isNull check.
         */
        public final static Property UsrId = new Property(1, long.class, "UsrId", false, "USR_ID");
        public final static Property Content = new Property(2, String.class, "Content", false, "CONTENT");
        public final static Property Url = new Property(3, String.class, "Url", false, "URL");
        public final static Property CrtTime = new Property(4, int.class, "CrtTime", false, "CRT_TIME");
        public final static Property Flag = new Property(5, Integer.class, "Flag", false, "FLAG");
        public final static Property SzType = new Property(6, Integer.class, "SzType", false, "SZ_TYPE");
        public final static Property ChgTime = new Property(7, int.class, "ChgTime", false, "CHG_TIME");
        public final static Property SourceId = new Property(8, int.class, "SourceId", false, "SOURCE_ID");
        public final static Property UpNum = new Property(9, Integer.class, "UpNum", false, "UP_NUM");
        public final static Property CommentNum = new Property(10, Integer.class, "CommentNum", false, "COMMENT_NUM");
        public final static Property RelayNum = new Property(11, Integer.class, "RelayNum", false, "RELAY_NUM");
        public final static Property Mark = new Property(12, Integer.class, "Mark", false, "MARK");
    };


    public FriendsMoodDao(DaoConfig config) {
        super(config);
    }
    
    public FriendsMoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order is the positional contract for bindValues and readEntity. '_id' as
        // INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts with a null id get a new one.
        db.execSQL("CREATE TABLE " + constraint + "'FRIENDS_MOOD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USR_ID' INTEGER NOT NULL ," + // 1: UsrId
                "'CONTENT' TEXT," + // 2: Content
                "'URL' TEXT," + // 3: Url
                "'CRT_TIME' INTEGER NOT NULL ," + // 4: CrtTime
                "'FLAG' INTEGER," + // 5: Flag
                "'SZ_TYPE' INTEGER," + // 6: SzType
                "'CHG_TIME' INTEGER NOT NULL ," + // 7: ChgTime
                "'SOURCE_ID' INTEGER NOT NULL ," + // 8: SourceId
                "'UP_NUM' INTEGER," + // 9: UpNum
                "'COMMENT_NUM' INTEGER," + // 10: CommentNum
                "'RELAY_NUM' INTEGER," + // 11: RelayNum
                "'MARK' INTEGER);"); // 12: Mark
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIENDS_MOOD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendsMood entity) {
        // The statement object is reused between entities, so clearing first is what turns a
        // skipped bind of a null field into NULL rather than leftover data from the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally because the getter returns a primitive and the column is NOT NULL.
        stmt.bindLong(2, entity.getUsrId());
 
        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(3, Content);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(4, Url);
        }
        // CRT_TIME is an int field bound with bindLong, which widens it without loss; CHG_TIME and
        // SOURCE_ID below are handled the same way.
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
        stmt.bindLong(9, entity.getSourceId());
 
        Integer UpNum = entity.getUpNum();
        if (UpNum != null) {
            stmt.bindLong(10, UpNum);
        }
 
        Integer CommentNum = entity.getCommentNum();
        if (CommentNum != null) {
            stmt.bindLong(11, CommentNum);
        }
 
        Integer RelayNum = entity.getRelayNum();
        if (RelayNum != null) {
            stmt.bindLong(12, RelayNum);
        }
 
        Integer Mark = entity.getMark();
        if (Mark != null) {
            stmt.bindLong(13, Mark);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null instead of 0 when the key column is NULL, so a missing key is not mistaken
        // for row 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FriendsMood readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, which is non-zero when the
        // entity's columns follow others in a joined cursor. Wrapper fields become null for NULL
        // columns, and primitive ones are read directly.
        FriendsMood entity = new FriendsMood( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // UsrId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Url
            cursor.getInt(offset + 4), // CrtTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Flag
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // SzType
            cursor.getInt(offset + 7), // ChgTime
            cursor.getInt(offset + 8), // SourceId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // UpNum
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // CommentNum
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // RelayNum
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // Mark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendsMood entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor
        // path, so the two readEntity methods must be edited together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsrId(cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCrtTime(cursor.getInt(offset + 4));
        entity.setFlag(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSzType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setChgTime(cursor.getInt(offset + 7));
        entity.setSourceId(cursor.getInt(offset + 8));
        entity.setUpNum(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCommentNum(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRelayNum(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMark(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendsMood entity, long rowId) {
        // Writes the rowid assigned by SQLite into the entity and returns it as the key, so an
        // entity inserted with a null id can afterwards be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendsMood entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // With true, AbstractDao calls updateKeyAfterInsert after an insert, so the entity
        // receives its new id.
        return true;
    }
    
}
