/*
 * Maps Menu objects to the MENU table for greenDAO. createTable and dropTable build and remove the
 * table. bindValues writes a menu's fields into statement parameters 1 to 5, and readEntity fills
 * a menu from cursor columns offset to offset+4. The order in Properties, the parameter indexes
 * (ordinal plus one) and the cursor offsets must change together. After an insert, the base class
 * passes the new row id to updateKeyAfterInsert, which stores it as the menu's key.
 */
package com.lanvevan.free.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvevan.free.model.Menu;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The MENU table: the menus of the library. The history menu has the key 0.
 */
public class MenuDao extends AbstractDao<Menu, Long> {

    public static final String TABLENAME = "MENU";

    /**
     * The columns, in table order.
     */
    public static class Properties {
        /**
         * A null MENU_ID lets SQLite choose the key. With AUTOINCREMENT, the key of a deleted menu
         * is never handed out again.
         */
        public static final Property MenuId = new Property(0, Long.class, "menuId", true, "MENU_ID");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public static final Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * COUNT maps to a primitive long in a NOT NULL column, so bindValues always binds it and
         * readEntity reads it without a null check.
         */
        public static final Property Count = new Property(4, long.class, "count", false, "COUNT");
    }

    public MenuDao(DaoConfig config) {
        super(config);
    }

    public MenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing; with false, the CREATE fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MENU\" (" +
                "\"MENU_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"NAME\" TEXT," +
                "\"ICON\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"COUNT\" INTEGER NOT NULL" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENU\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Menu entity) {
        // Statements are reused, so clearing comes first: a null field below is simply not bound,
        // and without the clear it would keep the previous menu's value instead of becoming NULL.
        stmt.clearBindings();
        Long menuId = entity.getMenuId();
        if (menuId != null) {
            stmt.bindLong(1, menuId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Menu entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Menu readEntity(Cursor cursor, int offset) {
        Menu entity = new Menu();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Menu entity, int offset) {
        // offset is where this entity's columns start in the row, and it is 0 for a plain query.
        // With offset 2, for example, the key comes from column 2 and NAME from column 3.
        entity.setMenuId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Menu entity, long rowId) {
        entity.setMenuId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Menu entity) {
        return entity != null ? entity.getMenuId() : null;
    }

    @Override
    public boolean hasKey(Menu entity) {
        return entity.getMenuId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
