package com.lanvevan.free.model.db;

import android.content.Context;

import com.lanvevan.free.entity.NotificationMessageEntity;
import com.lanvevan.free.entity.mv.Collection;
import com.lanvevan.free.entity.mv.DownloadedEntity;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.SearchList;
import com.lanvevan.free.model.dao.CollectionDao;
import com.lanvevan.free.model.dao.DaoMaster;
import com.lanvevan.free.model.dao.DaoSession;
import com.lanvevan.free.model.dao.DownloadedEntityDao;
import com.lanvevan.free.model.dao.MVEntityDao;
import com.lanvevan.free.model.dao.MenuDao;
import com.lanvevan.free.model.dao.MvPlaylistEntityDao;
import com.lanvevan.free.model.dao.NotificationMessageEntityDao;
import com.lanvevan.free.model.dao.SearchListDao;
import com.lanvevan.free.utils.PreferenceStore;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * The app's database: the menus and their entries (MV rows, whose menu id is 0 for the history,
 * -1 for a pending download, -2 for a finished one and the menu's key for a user menu), collected
 * videos and playlists, download tasks, push messages and the search history.
 * Every query returns new objects, so changing a result changes nothing until it is written back.
 */
public class DBManager {
    public static final String DB_NAME = "lanvevan.db";
    /**
     * How many recent keywords the search history shows.
     */
    private static final int SEARCH_HISTORY_SIZE = 10;
    private static final long MENU_ID_DOWNLOAD_PENDING = -1L;
    private static final long MENU_ID_DOWNLOADED = -2L;

    private final DaoSession daoSession;

    public DBManager(Context context, PreferenceStore preferences) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    /**
     * A null value matches rows where the column is null.
     */
    private static WhereCondition eqOrNull(Property property, Object value) {
        return value == null ? property.isNull() : property.eq(value);
    }

    // ---- MV rows ----

    /**
     * Stores the entity (its keyId is set) in the menu of its menuId. Returns false, storing
     * nothing, when that menu already holds a row with the same video id.
     */
    public boolean addMV(MVEntity mv) {
        MVEntityDao dao = getMVEntityDao();
        long same = dao.queryBuilder()
                .where(eqOrNull(MVEntityDao.Properties.MenuId, mv.getMenuId()),
                        eqOrNull(MVEntityDao.Properties.Id, mv.getId()))
                .count();
        if (same > 0) {
            return false;
        }
        dao.insert(mv);
        return true;
    }

    /**
     * Stores a played entity as a history row; its menuId is expected to be 0.
     */
    public void insertPlayMv(MVEntity mv) {
        getMVEntityDao().insert(mv);
    }

    /**
     * Stores the entity of a started download and sets its keyId.
     */
    public void insertDownloadMv(MVEntity mv) {
        getMVEntityDao().insert(mv);
    }

    /**
     * The rows of one menu, in the order they were stored.
     */
    public List<MVEntity> getMVById(long menuId) {
        return getMVEntityDao().queryBuilder()
                .where(MVEntityDao.Properties.MenuId.eq(menuId))
                .orderAsc(MVEntityDao.Properties.KeyId)
                .list();
    }

    /**
     * The rows of the history menu, the most recently played first.
     */
    public List<MVEntity> getHistroyPlayList(long menuId) {
        return getMVEntityDao().queryBuilder()
                .where(MVEntityDao.Properties.MenuId.eq(menuId))
                .orderDesc(MVEntityDao.Properties.KeyId)
                .list();
    }

    /**
     * The rows of pending and finished downloads.
     */
    public List<MVEntity> getDownloaded() {
        return getMVEntityDao().queryBuilder()
                .where(MVEntityDao.Properties.MenuId.in(MENU_ID_DOWNLOAD_PENDING, MENU_ID_DOWNLOADED))
                .orderAsc(MVEntityDao.Properties.KeyId)
                .list();
    }

    public MVEntity getMVEntityByKeyId(long keyId) {
        return getMVEntityDao().load(keyId);
    }

    public long getMvCountByMenuId(Long menuId) {
        return getMVEntityDao().queryBuilder()
                .where(eqOrNull(MVEntityDao.Properties.MenuId, menuId))
                .count();
    }

    public void update(MVEntity mv) {
        getMVEntityDao().update(mv);
    }

    public void deleteMV(MVEntity mv) {
        getMVEntityDao().delete(mv);
    }

    public MVEntityDao getMVEntityDao() {
        return daoSession.getMVEntityDao();
    }

    // ---- menus ----

    /**
     * Stores a new menu and sets its menuId. Returns false, storing nothing, when a menu with the
     * same name and type exists.
     */
    public boolean addMenu(Menu menu) {
        if (getMenu(menu) != null) {
            return false;
        }
        getMenuDao().insert(menu);
        return true;
    }

    /**
     * The stored menu with the name and type of the given one, or null.
     */
    public Menu getMenu(Menu menu) {
        List<Menu> menus = getMenuDao().queryBuilder()
                .where(eqOrNull(MenuDao.Properties.Name, menu.getName()),
                        eqOrNull(MenuDao.Properties.Type, menu.getType()))
                .orderAsc(MenuDao.Properties.MenuId)
                .limit(1)
                .list();
        return menus.isEmpty() ? null : menus.get(0);
    }

    public Menu getMenuById(Long menuId) {
        return getMenuDao().load(menuId);
    }

    public List<Menu> getMenuByType(String type) {
        return getMenuDao().queryBuilder()
                .where(eqOrNull(MenuDao.Properties.Type, type))
                .orderAsc(MenuDao.Properties.MenuId)
                .list();
    }

    public int getMenuCount() {
        return (int) getMenuDao().count();
    }

    public void updateMenu(Menu menu) {
        getMenuDao().update(menu);
    }

    /**
     * Deletes the menu and its entries.
     */
    public void deleteMenu(Menu menu) {
        getMVEntityDao().queryBuilder()
                .where(eqOrNull(MVEntityDao.Properties.MenuId, menu.getMenuId()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        getMenuDao().delete(menu);
    }

    public MenuDao getMenuDao() {
        return daoSession.getMenuDao();
    }

    // ---- collected videos and playlists ----

    public CollectionDao getCollectionDao() {
        return daoSession.getCollectionDao();
    }

    /**
     * Stores the collection state of a video: the row with the same video id is replaced, or a new
     * one added. The key the object carries is not used, since it may come from another table.
     */
    public void updateCollection(Collection collection) {
        Collection stored = getCollectionDao().queryBuilder()
                .where(eqOrNull(CollectionDao.Properties.Id, collection.getId()))
                .unique();
        collection.setKeyId(stored != null ? stored.getKeyId() : null);
        getCollectionDao().insertOrReplace(collection);
    }

    public MvPlaylistEntityDao getMvPlaylistEntityDao() {
        return daoSession.getMvPlaylistEntityDao();
    }

    // ---- downloads ----

    /**
     * Stores the task, or replaces the one with the same key or URL, and sets its keyId.
     */
    public void insertDownloadEntity(DownloadedEntity entity) {
        daoSession.getDownloadedEntityDao().insertOrReplace(entity);
    }

    public List<DownloadedEntity> getDownloadedEntity() {
        return daoSession.getDownloadedEntityDao().loadAll();
    }

    public DownloadedEntity getDownloadedEntityByUrl(String url) {
        return daoSession.getDownloadedEntityDao().queryBuilder()
                .where(eqOrNull(DownloadedEntityDao.Properties.Url, url))
                .unique();
    }

    public void update(DownloadedEntity entity) {
        daoSession.getDownloadedEntityDao().update(entity);
    }

    public void delete(DownloadedEntity entity) {
        daoSession.getDownloadedEntityDao().delete(entity);
    }

    // ---- push messages ----

    /**
     * Stores the message, replacing the stored one with the same message id.
     */
    public void addNotificationMessageEntity(NotificationMessageEntity entity) {
        NotificationMessageEntity stored = getNotificationMessageEntity(entity.getMessageId());
        entity.setKeyId(stored != null ? stored.getKeyId() : null);
        daoSession.getNotificationMessageEntityDao().insertOrReplace(entity);
    }

    public boolean notificationMessageEntityExists(int messageId) {
        return daoSession.getNotificationMessageEntityDao().queryBuilder()
                .where(NotificationMessageEntityDao.Properties.MessageId.eq(messageId))
                .count() > 0;
    }

    public NotificationMessageEntity getNotificationMessageEntity(int messageId) {
        return daoSession.getNotificationMessageEntityDao().queryBuilder()
                .where(NotificationMessageEntityDao.Properties.MessageId.eq(messageId))
                .unique();
    }

    /**
     * The visible messages, the last stored first.
     */
    public List<NotificationMessageEntity> getVisibleMessages() {
        return daoSession.getNotificationMessageEntityDao().queryBuilder()
                .where(NotificationMessageEntityDao.Properties.Visible.eq(true))
                .orderDesc(NotificationMessageEntityDao.Properties.KeyId)
                .list();
    }

    public void update(NotificationMessageEntity entity) {
        daoSession.getNotificationMessageEntityDao().update(entity);
    }

    // ---- search history ----

    /**
     * Puts the keyword at the top of the search history, once.
     */
    public void addSearchList(SearchList searchList) {
        if (searchList.getKeyword() == null) {
            return;
        }
        SearchListDao dao = daoSession.getSearchListDao();
        SearchList stored = dao.queryBuilder()
                .where(SearchListDao.Properties.Keyword.eq(searchList.getKeyword()))
                .unique();
        searchList.setKeyId(stored != null ? stored.getKeyId() : null);
        searchList.setTime(System.currentTimeMillis());
        dao.insertOrReplace(searchList);
    }

    /**
     * The most recent keywords of the search history, the latest first.
     */
    public List<SearchList> getsubSearchList() {
        return daoSession.getSearchListDao().queryBuilder()
                .orderDesc(SearchListDao.Properties.Time, SearchListDao.Properties.KeyId)
                .limit(SEARCH_HISTORY_SIZE)
                .list();
    }
}
