/*
 * Maps DownloadedEntity objects to DOWNLOADED_ENTITY rows and back for greenDAO, by position like
 * the other DAOs of this package. bindValues fills seven statement positions, and readEntity reads
 * seven cursor columns from an offset. Each row holds a URL, a file path, two references named
 * after an MVEntity's key and id, and two flags.
 */
package com.lanvevan.free.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvevan.free.entity.mv.DownloadedEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DOWNLOADED_ENTITY table: download tasks, one row per URL.
 */
public class DownloadedEntityDao extends AbstractDao<DownloadedEntity, Long> {

    public static final String TABLENAME = "DOWNLOADED_ENTITY";

    /**
     * The columns, in table order.
     */
    public static class Properties {
        /**
         * Downloaded and Failed use primitive boolean, unlike the nullable columns before them,
         * and their columns are NOT NULL to match.
         */
        public static final Property KeyId = new Property(0, Long.class, "keyId", true, "KEY_ID");
        public static final Property Url = new Property(1, String.class, "url", false, "URL");
        public static final Property MvEntityKeyId = new Property(2, Long.class, "mvEntityKeyId", false, "MV_ENTITY_KEY_ID");
        public static final Property MvEntityId = new Property(3, String.class, "mvEntityId", false, "MV_ENTITY_ID");
        public static final Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public static final Property Downloaded = new Property(5, boolean.class, "downloaded", false, "DOWNLOADED");
        public static final Property Failed = new Property(6, boolean.class, "failed", false, "FAILED");
    }

    public DownloadedEntityDao(DaoConfig config) {
        super(config);
    }

    public DownloadedEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // URL is UNIQUE, so a plain insert of a second task for the same URL fails. The two flag
        // columns are NOT NULL, and bindValues binds them on every insert.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADED_ENTITY\" (" +
                "\"KEY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"URL\" TEXT UNIQUE," +
                "\"MV_ENTITY_KEY_ID\" INTEGER," +
                "\"MV_ENTITY_ID\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"DOWNLOADED\" INTEGER NOT NULL," +
                "\"FAILED\" INTEGER NOT NULL" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADED_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadedEntity entity) {
        // Clearing first matters because this reused statement would otherwise keep the previous
        // entity's value for every skipped null field.
        stmt.clearBindings();
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        Long mvEntityKeyId = entity.getMvEntityKeyId();
        if (mvEntityKeyId != null) {
            stmt.bindLong(3, mvEntityKeyId);
        }
        String mvEntityId = entity.getMvEntityId();
        if (mvEntityId != null) {
            stmt.bindString(4, mvEntityId);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        // Always bound: false gives 0 and true gives 1, so a new task with both flags false stores
        // 0 and 0.
        stmt.bindLong(6, entity.getDownloaded() ? 1L : 0L);
        stmt.bindLong(7, entity.getFailed() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadedEntity entity) {
        // Delegates so both statement types share the binding above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // KEY_ID sits at offset itself, the first column of the row.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DownloadedEntity readEntity(Cursor cursor, int offset) {
        DownloadedEntity entity = new DownloadedEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadedEntity entity, int offset) {
        entity.setKeyId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMvEntityKeyId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMvEntityId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check is used, as the columns are NOT NULL; any non-zero value reads as true.
        entity.setDownloaded(cursor.getShort(offset + 5) != 0);
        entity.setFailed(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadedEntity entity, long rowId) {
        // SQLite's row id for a table with an INTEGER PRIMARY KEY is that key, so the entity
        // learns its KEY_ID here.
        entity.setKeyId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadedEntity entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getKeyId() : null;
    }

    @Override
    public boolean hasKey(DownloadedEntity entity) {
        return entity.getKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO set the key after insert and refresh fields through setters.
        return true;
    }
}
