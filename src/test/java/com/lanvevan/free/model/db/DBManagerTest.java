/*
 * Exercises DBManager on Robolectric's application context; each open() builds a new manager over
 * the same stored data. Menu names must be unique, and rows are added the way the player adds
 * them. A reorder saved through MvPlaylistPresenter must be read back by a second manager. Play
 * history lives in menu ZERO_ID and is read through LoadHistoryTask, which posts it on the event
 * bus. Downloads live in menus -1 and -2, and collection rows are checked after a round trip
 * through MvConverter.
 */
package com.lanvevan.free.model.db;

import static com.lanvevan.free.AppLauncher.mv;
import static com.lanvevan.free.AppLauncher.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.Collection;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;
import com.lanvevan.free.event.MvListEvent;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.dao.CollectionDao;
import com.lanvevan.free.presenter.LoadHistoryTask;
import com.lanvevan.free.presenter.MvPlaylistPresenter;
import com.lanvevan.free.utils.AppConstants;
import com.lanvevan.free.utils.BeanCopyUtils;
import com.lanvevan.free.utils.MvConverter;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    private static DBManager open() {
        // A second DBManager built this way reads what an earlier one wrote. The null second
        // argument is as it stands.
        return new DBManager(RuntimeEnvironment.getApplication(), null);
    }

    /** What MvPlayerPresenter.addToMenu does with an entity before it stores it. */
    private static boolean addToMenu(DBManager db, Menu menu, MVEntity entity) {
        // The copy leaves the caller's entity untouched. The cleared keyId is left to the database
        // to fill. orderIndex is the menu's current row count as a string, so rows get "0", "1",
        // "2" in the order added.
        MVEntity copy = new MVEntity();
        BeanCopyUtils.copyProperties(entity, copy);
        copy.setMenuId(menu.getMenuId());
        copy.setKeyId(null);
        copy.setOrderIndex(db.getMvCountByMenuId(menu.getMenuId()) + "");
        return db.addMV(copy);
    }

    @Test
    public void aMenuCreatedLikeCreateMenuDialogKeepsItsReorderedMvsForANewDBManager() {
        DBManager db = open();
        Menu menu = new Menu();
        menu.setName("Road trip");
        menu.setType("mv");
        assertTrue(db.addMenu(menu));
        Menu sameName = new Menu();
        sameName.setName("Road trip");
        sameName.setType("mv");
        // A second menu with the same name and type is refused.
        assertFalse(db.addMenu(sameName));
        Menu stored = db.getMenu(menu);
        // getMenu must find the stored menu, whose id equals the one addMenu gave the first
        // entity.
        assertEquals(menu.getMenuId(), stored.getMenuId());

        MVEntity a = mv("a", 0L);
        SnippetEntity snippet = new SnippetEntity();
        snippet.setTitle("Song A");
        a.setSnippet(snippet);
        assertTrue(addToMenu(db, stored, a));
        assertTrue(addToMenu(db, stored, mv("b", 0L)));
        assertTrue(addToMenu(db, stored, mv("c", 0L)));
        // Adding "b" to the same menu again must fail.
        assertFalse(addToMenu(db, stored, mv("b", 0L)));

        MvPlaylistPresenter presenter = new MvPlaylistPresenter(db);
        List<MVEntity> rows = presenter.loadMvs(stored.getMenuId());
        assertEquals(Arrays.asList("a", "b", "c"), ids(rows));
        // the list screen drops "b" and moves "c" first, then saves on stop
        presenter.updateMvList(stored, new ArrayList<>(Arrays.asList(rows.get(2), rows.get(0))));

        // A fresh DBManager proves the update was written to the database, not just held in
        // memory.
        DBManager reopened = open();
        List<MVEntity> left = new MvPlaylistPresenter(reopened).loadMvs(stored.getMenuId());
        Collections.sort(left, new Comparator<MVEntity>() {
            @Override
            public int compare(MVEntity x, MVEntity y) {
                // Sorts by the parsed orderIndex, because the order loadMvs returns after an
                // update is not asserted. For example, "0" against "1" gives -1, so "c" at index 0
                // comes first.
                return Integer.parseInt(x.getOrderIndex()) - Integer.parseInt(y.getOrderIndex());
            }
        });
        assertEquals(Arrays.asList("c", "a"), ids(left));
        // The snippet title survives the copy into the menu and the later update.
        assertEquals("Song A", left.get(1).getSnippet().getTitle());
        // The stored menu count drops to 2 once "b" is removed.
        assertEquals(2, reopened.getMenuById(stored.getMenuId()).getCount());
    }

    static class HistorySubscriber {
        /**
         * Holds the last list posted on the bus, or null if nothing was posted.
         */
        List<MVEntity> received;

        @Subscribe
        public void onList(MvListEvent event) {
            received = event.mvEntities;
        }
    }

    @Test
    public void historyIsMenuZeroNewestFirstAndDownloadsAreMenusMinusOneAndMinusTwo() {
        DBManager db = open();
        db.insertPlayMv(mv("first", AppConstants.ZERO_ID));
        db.insertPlayMv(mv("second", AppConstants.ZERO_ID));
        MVEntity pending = mv("pending", -1L);
        db.insertDownloadMv(pending);
        db.insertDownloadMv(mv("done", -2L));
        db.addMV(mv("mine", 7L));

        HistorySubscriber subscriber = new HistorySubscriber();
        EventBusHelper.register(subscriber);
        // run() is called on the test thread and received is read right after. The event must
        // therefore be delivered before run() returns.
        new LoadHistoryTask(new MvPlaylistPresenter(db), AppConstants.ZERO_ID).run();
        EventBusHelper.unregister(subscriber);
        // Newest first: "second" was inserted after "first", so it comes first.
        assertEquals(Arrays.asList("second", "first"), ids(subscriber.received));
        // Only the two history rows count for ZERO_ID; the downloads and the row in menu 7 are
        // excluded.
        assertEquals(2L, db.getMvCountByMenuId(AppConstants.ZERO_ID));

        List<MVEntity> downloads = db.getDownloaded();
        // Rows from both download menus (-1 pending, -2 done) are returned together, in insertion
        // order.
        assertEquals(Arrays.asList("pending", "done"), ids(downloads));
        // the view holders compare the menu id with DownloadPresenter.MENU_ID_NONE by reference
        assertSame(Long.valueOf(-1L), downloads.get(0).getMenuId());
        // insertDownloadMv must set a key id on the passed entity, because the row is found again
        // through it.
        assertEquals("pending", db.getMVEntityByKeyId(pending.getKeyId()).getId());
    }

    @Test
    public void theCollectionScreenDeletesTheRowsItLoadedAfterTheRoundTripThroughMvEntity() {
        DBManager db = open();
        CollectionDao dao = db.getCollectionDao();
        for (String id : Arrays.asList("a", "b")) {
            MVEntity mv = mv(id, AppConstants.ZERO_ID);
            mv.setCollection(true);
            // Each entity is converted into a Collection row and stored as collected.
            db.updateCollection(MvConverter.toCollection(mv));
        }
        // Loads collected rows by OrderIndex and converts them to MVEntity, which is what the
        // screen shows.
        List<MVEntity> shown = MvConverter.collectionsToMvEntities(dao.queryBuilder()
                .where(CollectionDao.Properties.Collection.eq(true))
                .orderAsc(CollectionDao.Properties.OrderIndex).list());
        // Deleting after converting back works only if the round trip keeps each row's identity.
        dao.deleteInTx(MvConverter.mvEntitiesToCollections(shown.subList(0, 1)));

        List<Collection> left = dao.loadAll();
        assertEquals(1, left.size());
        // The one remaining row must be the second one shown.
        assertEquals(shown.get(1).getId(), left.get(0).getId());
    }
}
