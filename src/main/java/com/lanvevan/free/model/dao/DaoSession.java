/*
 * Holds one session's DAOs over a shared database. The constructor repeats one step per entity. It
 * clones that DAO's config from the map DaoMaster built, gives the copy the requested identity
 * scope, creates the DAO bound to this session and registers it under the entity class, so the
 * session's class-based calls reach the right DAO. The getters hand out those same instances for
 * the session's lifetime.
 */
package com.lanvevan.free.model.dao;

import com.lanvevan.free.entity.NotificationMessageEntity;
import com.lanvevan.free.entity.mv.Collection;
import com.lanvevan.free.entity.mv.DownloadedEntity;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.SearchList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one session on the database.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Final and set once in the constructor, so every getter returns the same DAO for this
     * session.
     */
    private final MVEntityDao mvEntityDao;
    private final MenuDao menuDao;
    private final CollectionDao collectionDao;
    private final MvPlaylistEntityDao mvPlaylistEntityDao;
    private final DownloadedEntityDao downloadedEntityDao;
    private final NotificationMessageEntityDao notificationMessageEntityDao;
    private final SearchListDao searchListDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // get returns null for a DAO class not registered in the DaoMaster constructor, and clone
        // then throws NullPointerException, so each DAO added here must be registered there too.
        // Cloning keeps the identity scope set next on this session's copy instead of on the
        // shared config.
        DaoConfig mvEntityDaoConfig = daoConfigMap.get(MVEntityDao.class).clone();
        // With IdentityScopeType.Session, loaded entities are cached per key; with None, every
        // load builds a new object.
        mvEntityDaoConfig.initIdentityScope(type);
        mvEntityDao = new MVEntityDao(mvEntityDaoConfig, this);
        // Registering by entity class lets the session's generic insert, update and load calls
        // find this DAO.
        registerDao(MVEntity.class, mvEntityDao);

        DaoConfig menuDaoConfig = daoConfigMap.get(MenuDao.class).clone();
        menuDaoConfig.initIdentityScope(type);
        menuDao = new MenuDao(menuDaoConfig, this);
        registerDao(Menu.class, menuDao);

        DaoConfig collectionDaoConfig = daoConfigMap.get(CollectionDao.class).clone();
        collectionDaoConfig.initIdentityScope(type);
        collectionDao = new CollectionDao(collectionDaoConfig, this);
        registerDao(Collection.class, collectionDao);

        DaoConfig mvPlaylistEntityDaoConfig = daoConfigMap.get(MvPlaylistEntityDao.class).clone();
        mvPlaylistEntityDaoConfig.initIdentityScope(type);
        mvPlaylistEntityDao = new MvPlaylistEntityDao(mvPlaylistEntityDaoConfig, this);
        registerDao(MvPlaylistEntity.class, mvPlaylistEntityDao);

        DaoConfig downloadedEntityDaoConfig = daoConfigMap.get(DownloadedEntityDao.class).clone();
        downloadedEntityDaoConfig.initIdentityScope(type);
        downloadedEntityDao = new DownloadedEntityDao(downloadedEntityDaoConfig, this);
        registerDao(DownloadedEntity.class, downloadedEntityDao);

        DaoConfig notificationMessageEntityDaoConfig = daoConfigMap.get(NotificationMessageEntityDao.class).clone();
        notificationMessageEntityDaoConfig.initIdentityScope(type);
        notificationMessageEntityDao = new NotificationMessageEntityDao(notificationMessageEntityDaoConfig, this);
        registerDao(NotificationMessageEntity.class, notificationMessageEntityDao);

        DaoConfig searchListDaoConfig = daoConfigMap.get(SearchListDao.class).clone();
        searchListDaoConfig.initIdentityScope(type);
        searchListDao = new SearchListDao(searchListDaoConfig, this);
        registerDao(SearchList.class, searchListDao);
    }

    public MVEntityDao getMVEntityDao() {
        return mvEntityDao;
    }

    public MenuDao getMenuDao() {
        return menuDao;
    }

    public CollectionDao getCollectionDao() {
        return collectionDao;
    }

    public MvPlaylistEntityDao getMvPlaylistEntityDao() {
        return mvPlaylistEntityDao;
    }

    public DownloadedEntityDao getDownloadedEntityDao() {
        return downloadedEntityDao;
    }

    public NotificationMessageEntityDao getNotificationMessageEntityDao() {
        return notificationMessageEntityDao;
    }

    public SearchListDao getSearchListDao() {
        return searchListDao;
    }
}
