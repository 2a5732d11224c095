/*
 * Database-backed presenter for music-video playlists. It loads videos by playlist id or the
 * downloaded set, replaces the list stored for a menu, and refreshes that menu's count and icon.
 * Loads that run on another thread deliver their result as an MvListEvent on the event bus instead
 * of returning it.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;
import com.lanvevan.free.event.MvListEvent;
import com.lanvevan.free.event.PlayPauseEvent;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.dao.MVEntityDao;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ThumbnailUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MvPlaylistPresenter {

    private static final String TAG = MvPlaylistPresenter.class.getSimpleName();

    /**
     * Package-visible so LoadHistoryTask can query history directly.
     */
    DBManager dbManager;

    public MvPlaylistPresenter(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Queries on the caller's thread; LoadMvsTask wraps this method and posts the result as an
     * event.
     */
    public final List<MVEntity> loadMvs(long id) {
        return dbManager.getMVById(id);
    }

    /**
     * Each call starts a new thread with no cancellation, so two calls post two MvListEvents.
     */
    public final void loadDownloadedMvs() {
        new Thread(new Runnable() {
            @Override public final void run() {
                List<MVEntity> mvEntities = dbManager.getDownloaded();
                EventBusHelper.getInstance();
                EventBusHelper.post(new MvListEvent(mvEntities));
            }
        }).start();
    }

    public final void updateMvList(Menu menu, final List<MVEntity> entities) {
        new StringBuilder("updateMvList menu:").append(menu).append(" entities:").append(entities);
        // remove old list and insert new list.
        MVEntityDao dao = dbManager.getMVEntityDao();
        QueryBuilder<MVEntity> builder = dao.queryBuilder().where(MVEntityDao.Properties.MenuId.eq(menu.getMenuId()));
        // Deleting every row with this menu id first keeps videos that were dropped from the new
        // list from lingering after the insert.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        // The order index is stored as the position in string form, so three entities get "0", "1"
        // and "2".
        for (int i = 0; i <= entities.size() - 1; i++) entities.get(i).setOrderIndex(i + "");
        dao.insertOrReplaceInTx(entities);
        // update menu
        menu.setCount(entities.size());
        // The icon follows the first video. An empty list clears it; otherwise it is replaced only
        // when that video has a snippet with a non-empty thumbnail URL, so a missing thumbnail
        // keeps the previous icon.
        if (entities.isEmpty()) menu.setIcon(null);
        else {
            SnippetEntity snippet = entities.get(0).getSnippet();
            if (snippet != null) {
                String url = ThumbnailUtils.getThumbnailUrl(snippet.getThumbnails(), false);
                if (StringUtils.isNotEmpty(url)) menu.setIcon(url);
            }
        }
        new StringBuilder("update menu:").append(menu);
        dbManager.getMenuDao().update(menu);
        EventBusHelper.getInstance();
        EventBusHelper.post(new PlayPauseEvent());
    }
}
