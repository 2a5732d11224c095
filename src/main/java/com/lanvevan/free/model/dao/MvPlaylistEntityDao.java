/*
 * Maps MvPlaylistEntity objects to the MV_PLAYLIST_ENTITY table for greenDAO. bindValues writes
 * fields into statement parameters and readEntity reads them back by cursor offset, both in the
 * column order of Properties. Besides the generated key, rows are told apart by ORIGINAL_ID, which
 * the table keeps unique. delete relies on that: an object with no key is matched to its stored
 * row through its original id before the base class deletes by key.
 */
package com.lanvevan.free.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvevan.free.entity.mv.MvPlaylistEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The MV_PLAYLIST_ENTITY table: collected playlists, one row per original id.
 */
public class MvPlaylistEntityDao extends AbstractDao<MvPlaylistEntity, Long> {

    public static final String TABLENAME = "MV_PLAYLIST_ENTITY";

    /**
     * The columns, in table order.
     */
    public static class Properties {
        public static final Property KeyId = new Property(0, Long.class, "keyId", true, "KEY_ID");
        public static final Property Id = new Property(1, int.class, "id", false, "ID");
        /**
         * ORIGINAL_ID is TEXT UNIQUE, so a plain insert of a second row with the same non-null
         * value fails on the constraint. Several rows may still hold NULL, since SQLite treats
         * NULLs as distinct here.
         */
        public static final Property OriginalId = new Property(2, String.class, "originalId", false, "ORIGINAL_ID");
        public static final Property Title = new Property(3, String.class, "title", false, "TITLE");
        public static final Property Img = new Property(4, String.class, "img", false, "IMG");
        public static final Property Type = new Property(5, String.class, "type", false, "TYPE");
        public static final Property TracksCount = new Property(6, int.class, "tracksCount", false, "TRACKS_COUNT");
    }

    public MvPlaylistEntityDao(DaoConfig config) {
        super(config);
    }

    public MvPlaylistEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MV_PLAYLIST_ENTITY\" (" +
                "\"KEY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ID\" INTEGER NOT NULL," +
                "\"ORIGINAL_ID\" TEXT UNIQUE," +
                "\"TITLE\" TEXT," +
                "\"IMG\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"TRACKS_COUNT\" INTEGER NOT NULL" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MV_PLAYLIST_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MvPlaylistEntity entity) {
        // The statement is reused, so bindings are cleared first; fields skipped below for being
        // null then go in as NULL rather than as the last row's values.
        stmt.clearBindings();
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
        // ID and TRACKS_COUNT are primitive ints in NOT NULL columns. They are bound
        // unconditionally (widened to long) and read back with getInt.
        stmt.bindLong(2, entity.getId());
        String originalId = entity.getOriginalId();
        if (originalId != null) {
            stmt.bindString(3, originalId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        stmt.bindLong(7, entity.getTracksCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MvPlaylistEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MvPlaylistEntity readEntity(Cursor cursor, int offset) {
        MvPlaylistEntity entity = new MvPlaylistEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MvPlaylistEntity entity, int offset) {
        entity.setKeyId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setId(cursor.getInt(offset + 1));
        entity.setOriginalId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTracksCount(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MvPlaylistEntity entity, long rowId) {
        // Writing the row id back gives the object its key, so later update or delete calls on the
        // same object find the row.
        entity.setKeyId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MvPlaylistEntity entity) {
        return entity != null ? entity.getKeyId() : null;
    }

    @Override
    public boolean hasKey(MvPlaylistEntity entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Playlists handed over by another screen carry no key; the stored row with the same original id
     * is deleted then.
     */
    @Override
    public void delete(MvPlaylistEntity entity) {
        // Example: for an object with keyId null and originalId "a", the query below loads the
        // stored row whose ORIGINAL_ID is "a", and that row's key drives the delete. The caller's
        // object keeps its null key.
        if (entity.getKeyId() == null) {
            if (entity.getOriginalId() == null) {
                // With neither a key nor an original id, no row can be matched, so nothing is
                // deleted.
                return;
            }
            // unique() gets at most one row here because ORIGINAL_ID is unique and the value is
            // non-null. It returns null when nothing matches.
            entity = queryBuilder().where(Properties.OriginalId.eq(entity.getOriginalId())).unique();
            if (entity == null) {
                return;
            }
        }
        super.delete(entity);
    }
}
