/*
 * Maps MVEntity objects to MV_ENTITY rows and back for greenDAO. bindValues fills statement
 * positions 1 to 7, and readEntity reads seven cursor columns from an offset, both following the
 * Properties ordinals and the createTable order. snippet and contentDetails go through JsonColumns
 * as JSON text. The KEY_ID that SQLite assigns is copied onto the entity after an insert.
 */
package com.lanvevan.free.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvevan.free.entity.mv.ContentDetailsEntity;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The MV_ENTITY table: the entries of the menus (history, downloads and the user's own menus).
 * snippet and contentDetails are stored as JSON.
 */
public class MVEntityDao extends AbstractDao<MVEntity, Long> {

    public static final String TABLENAME = "MV_ENTITY";

    /**
     * The columns, in table order.
     */
    public static class Properties {
        public static final Property KeyId = new Property(0, Long.class, "keyId", true, "KEY_ID");
        public static final Property Id = new Property(1, String.class, "id", false, "ID");
        public static final Property Kind = new Property(2, String.class, "kind", false, "KIND");
        public static final Property Snippet = new Property(3, String.class, "snippet", false, "SNIPPET");
        public static final Property ContentDetails = new Property(4, String.class, "contentDetails", false, "CONTENT_DETAILS");
        /**
         * MENU_ID ties a row to one menu, and ID has no UNIQUE here, so the same video id may
         * appear in several rows, for example once in history and once in a user menu.
         */
        public static final Property MenuId = new Property(5, Long.class, "menuId", false, "MENU_ID");
        /**
         * Stored as text, so if it holds numbers, ordering by this column compares strings and
         * "10" comes before "9".
         */
        public static final Property OrderIndex = new Property(6, String.class, "orderIndex", false, "ORDER_INDEX");
    }

    public MVEntityDao(DaoConfig config) {
        super(config);
    }

    public MVEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, the statement throws if the table exists; the OpenHelper passes
        // false from onCreate, which runs on a new file.
        db.execSQL("CREATE TABLE " + constraint + "\"MV_ENTITY\" (" +
                "\"KEY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ID\" TEXT," +
                "\"KIND\" TEXT," +
                "\"SNIPPET\" TEXT," +
                "\"CONTENT_DETAILS\" TEXT," +
                "\"MENU_ID\" INTEGER," +
                "\"ORDER_INDEX\" TEXT" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MV_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MVEntity entity) {
        // Cleared so that a null field of this entity binds as NULL, instead of the last entity's
        // value left on the reused statement.
        stmt.clearBindings();
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(3, kind);
        }
        SnippetEntity snippet = entity.getSnippet();
        if (snippet != null) {
            // A null snippet binds nothing and stays NULL, rather than becoming the JSON text
            // null.
            stmt.bindString(4, JsonColumns.toJson(snippet));
        }
        ContentDetailsEntity contentDetails = entity.getContentDetails();
        if (contentDetails != null) {
            stmt.bindString(5, JsonColumns.toJson(contentDetails));
        }
        Long menuId = entity.getMenuId();
        if (menuId != null) {
            stmt.bindLong(6, menuId);
        }
        String orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindString(7, orderIndex);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MVEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MVEntity readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity and fills it with the overload below.
        MVEntity entity = new MVEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MVEntity entity, int offset) {
        // offset is where this entity's columns start in the cursor, so each column is offset plus
        // its ordinal; with offset 0, ORDER_INDEX is read from column 6.
        entity.setKeyId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKind(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The text read back is parsed into a new SnippetEntity, so the entity never shares
        // objects with the one that was saved.
        entity.setSnippet(cursor.isNull(offset + 3) ? null
                : JsonColumns.fromJson(cursor.getString(offset + 3), SnippetEntity.class));
        entity.setContentDetails(cursor.isNull(offset + 4) ? null
                : JsonColumns.fromJson(cursor.getString(offset + 4), ContentDetailsEntity.class));
        entity.setMenuId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setOrderIndex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MVEntity entity, long rowId) {
        // Writes the new row id back so the same object can later be updated or deleted by key.
        entity.setKeyId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MVEntity entity) {
        return entity != null ? entity.getKeyId() : null;
    }

    @Override
    public boolean hasKey(MVEntity entity) {
        return entity.getKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write keys back and refresh through the setters.
        return true;
    }
}
