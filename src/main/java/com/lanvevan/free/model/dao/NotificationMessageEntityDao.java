/*
 * Maps NotificationMessageEntity objects to the NOTIFICATION_MESSAGE_ENTITY table for greenDAO.
 * bindValues writes the fourteen fields into statement parameters 1 to 14, and readEntity reads
 * them back from cursor columns offset to offset+13, both in the order of Properties. Types SQLite
 * lacks are converted on the way: booleans are stored as 1 or 0, and the click time as the
 * milliseconds from Date.getTime(). Each row has a generated key and a MESSAGE_ID that the table
 * keeps unique.
 */
package com.lanvevan.free.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvevan.free.entity.NotificationMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * The NOTIFICATION_MESSAGE_ENTITY table: push messages, one row per message id.
 */
public class NotificationMessageEntityDao extends AbstractDao<NotificationMessageEntity, Long> {

    public static final String TABLENAME = "NOTIFICATION_MESSAGE_ENTITY";

    /**
     * The columns, in table order.
     */
    public static class Properties {
        public static final Property KeyId = new Property(0, Long.class, "keyId", true, "KEY_ID");
        /**
         * MESSAGE_ID is NOT NULL UNIQUE, so a plain insert of a message whose id is already stored
         * fails on the constraint.
         */
        public static final Property MessageId = new Property(1, int.class, "messageId", false, "MESSAGE_ID");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public static final Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property PlayListId = new Property(5, String.class, "playListId", false, "PLAY_LIST_ID");
        public static final Property Link = new Property(6, String.class, "link", false, "LINK");
        public static final Property Tips = new Property(7, String.class, "tips", false, "TIPS");
        public static final Property Type = new Property(8, int.class, "type", false, "TYPE");
        public static final Property StartTime = new Property(9, long.class, "startTime", false, "START_TIME");
        public static final Property EndTime = new Property(10, long.class, "endTime", false, "END_TIME");
        public static final Property Visible = new Property(11, boolean.class, "visible", false, "VISIBLE");
        public static final Property Clicked = new Property(12, boolean.class, "clicked", false, "CLICKED");
        /**
         * Unlike the other non-key, non-text fields, CLICK_TIME may be null: a null Date is left
         * unbound and is read back as null.
         */
        public static final Property ClickTime = new Property(13, Date.class, "clickTime", false, "CLICK_TIME");
    }

    public NotificationMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public NotificationMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS makes the call do nothing when the table is already there; without it, the
        // CREATE fails.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_MESSAGE_ENTITY\" (" +
                "\"KEY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"MESSAGE_ID\" INTEGER NOT NULL UNIQUE," +
                "\"TITLE\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"IMAGE_URL\" TEXT," +
                "\"PLAY_LIST_ID\" TEXT," +
                "\"LINK\" TEXT," +
                "\"TIPS\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"START_TIME\" INTEGER NOT NULL," +
                "\"END_TIME\" INTEGER NOT NULL," +
                "\"VISIBLE\" INTEGER NOT NULL," +
                "\"CLICKED\" INTEGER NOT NULL," +
                "\"CLICK_TIME\" INTEGER" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_MESSAGE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationMessageEntity entity) {
        // The statement is reused across rows, so it is cleared first; each null string or Date
        // skipped below then stays NULL instead of carrying the previous message's value.
        stmt.clearBindings();
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
        stmt.bindLong(2, entity.getMessageId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
        String playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindString(6, playListId);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(7, link);
        }
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(8, tips);
        }
        // The int, long and boolean fields from here on have NOT NULL columns and are always
        // bound. A boolean becomes 1L for true and 0L for false.
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getEndTime());
        stmt.bindLong(12, entity.getVisible() ? 1L : 0L);
        stmt.bindLong(13, entity.getClicked() ? 1L : 0L);
        Date clickTime = entity.getClickTime();
        if (clickTime != null) {
            // Stored as milliseconds since the epoch; a Date of 1000 ms, for example, is bound as
            // 1000, and readEntity rebuilds it with new Date(long).
            stmt.bindLong(14, clickTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationMessageEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public NotificationMessageEntity readEntity(Cursor cursor, int offset) {
        NotificationMessageEntity entity = new NotificationMessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationMessageEntity entity, int offset) {
        // With offset 0, the key is column 0 and CLICK_TIME is column 13. A larger offset shifts
        // all fourteen columns alike.
        entity.setKeyId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // NOT NULL columns always hold a value, so getInt and getLong are used here without an
        // isNull check.
        entity.setMessageId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlayListId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTips(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setStartTime(cursor.getLong(offset + 9));
        entity.setEndTime(cursor.getLong(offset + 10));
        // Any non-zero value reads as true, so the 1 written by bindValues gives true and 0 gives
        // false.
        entity.setVisible(cursor.getShort(offset + 11) != 0);
        entity.setClicked(cursor.getShort(offset + 12) != 0);
        // A NULL column gives a null Date rather than new Date(0), so an unset click time stays
        // unset.
        entity.setClickTime(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
    }

    @Override
    protected final Long updateKeyAfterInsert(NotificationMessageEntity entity, long rowId) {
        // Storing the row id as keyId lets later update calls on this object address the same row.
        entity.setKeyId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationMessageEntity entity) {
        return entity != null ? entity.getKeyId() : null;
    }

    @Override
    public boolean hasKey(NotificationMessageEntity entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
