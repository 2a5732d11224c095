/*
 * Maps SearchList objects to the three-column SEARCH_LIST table for greenDAO. bindValues fills
 * statement parameters 1 to 3 from the key, keyword and time, and readEntity reads them back from
 * cursor columns offset to offset+2. A null key on insert lets SQLite assign one, which
 * updateKeyAfterInsert then stores in the object. KEYWORD is unique, so each non-null keyword has
 * at most one row.
 */
package com.lanvevan.free.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvevan.free.model.SearchList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The SEARCH_LIST table: the search history, one row per keyword.
 */
public class SearchListDao extends AbstractDao<SearchList, Long> {

    public static final String TABLENAME = "SEARCH_LIST";

    /**
     * The columns, in table order.
     */
    public static class Properties {
        public static final Property KeyId = new Property(0, Long.class, "keyId", true, "KEY_ID");
        /**
         * KEYWORD is TEXT UNIQUE, so a plain insert repeating a stored keyword fails. Null
         * keywords are not checked against each other.
         */
        public static final Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        /**
         * TIME is a primitive long in a NOT NULL column, so it is always bound and read without a
         * null check.
         */
        public static final Property Time = new Property(2, long.class, "time", false, "TIME");
    }

    public SearchListDao(DaoConfig config) {
        super(config);
    }

    public SearchListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_LIST\" (" +
                "\"KEY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"KEYWORD\" TEXT UNIQUE," +
                "\"TIME\" INTEGER NOT NULL" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_LIST\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchList entity) {
        // Cleared first because the statement is reused; a null keyword is then stored as NULL
        // instead of the previous row's keyword.
        stmt.clearBindings();
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchList entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SearchList readEntity(Cursor cursor, int offset) {
        SearchList entity = new SearchList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchList entity, int offset) {
        // offset is the first column of this entity in the cursor row. With offset 1, for example,
        // KEYWORD comes from column 2 and TIME from column 3.
        entity.setKeyId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchList entity, long rowId) {
        entity.setKeyId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchList entity) {
        return entity != null ? entity.getKeyId() : null;
    }

    @Override
    public boolean hasKey(SearchList entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
