/*
 * Exercises MvPlayerPresenter against a real DBManager under Robolectric: recording played items
 * into history, storing collection rows, moving an item to play next, and syncing playlists with a
 * server. setUp gives each test a new preference store, database and presenter. Each test then
 * reads the outcome back through DBManager or the presenter's own fields. The sync test starts a
 * local HTTP server whose replies stand for the server's copy and count the presenter's uploads.
 */
package com.lanvevan.free.presenter.player;

import static com.lanvevan.free.AppLauncher.mv;
import static com.lanvevan.free.AppLauncher.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.UserInfo;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.utils.AppConstants;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.PreferenceStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class MvPlayerPresenterDataTest {
    /**
     * Kept as a field so tests can check what the presenter wrote through the same database it was
     * given.
     */
    private DBManager db;
    private MvPlayerPresenter presenter;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = new PreferenceStore(app.getSharedPreferences("player", Context.MODE_PRIVATE));
        db = new DBManager(app, prefs);
        // Nothing is expected to listen on port 1 at loopback, so these data tests cannot get
        // answers from a server.
        presenter = new MvPlayerPresenter(app, prefs, db,
                new Retrofit.Builder().baseUrl("http://127.0.0.1:1/").build());
    }

    @Test
    public void playedEntitiesAreCopiedIntoTheHistoryMenuNewestFirst() {
        Menu history = new Menu();
        history.setMenuId(AppConstants.HISTORY_MENU_ID);
        history.setName("History");
        // Spelled "HISTROY", the same type string the other player test stores for the history
        // row.
        history.setType("HISTROY");
        db.getMenuDao().insertOrReplace(history);

        // The played entity belongs to menu 7 and has its own key 42, so the test can check that
        // recording it leaves both untouched.
        MVEntity played = mv("a", 7L);
        played.setKeyId(42L);
        presenter.addToHistoryMenu(played);
        presenter.addToHistoryMenu(mv("b", 7L));

        // "b" was added last and comes first, so the history list runs newest first.
        assertEquals(Arrays.asList("b", "a"), ids(db.getHistroyPlayList(AppConstants.ZERO_ID)));
        assertEquals(2L, db.getMenuById(AppConstants.ZERO_ID).getCount());
        // History gets copies: menu 7 still has 0 rows, and the caller's entity keeps keyId 42 and
        // menuId 7.
        assertEquals(0L, db.getMvCountByMenuId(7L));
        assertEquals(Long.valueOf(42L), played.getKeyId());
        assertEquals(Long.valueOf(7L), played.getMenuId());
    }

    @Test
    public void aVideoHasOneCollectionRowAndOnlyCollectedRowsCount() {
        // Both entities share keyId 1 but have different video ids, so the counts below show
        // whether rows are kept per video id.
        MVEntity a = mv("a", AppConstants.ZERO_ID);
        a.setKeyId(1L);
        a.setCollection(true);
        presenter.addCollection(MvConverter.toCollection(a), 0);
        MVEntity b = mv("b", AppConstants.ZERO_ID);
        b.setKeyId(1L);
        b.setCollection(true);
        presenter.addCollection(MvConverter.toCollection(b), 1);
        a.setCollection(false);
        // Re-adding "a" with its flag now false is meant to update "a"'s existing row, not add a
        // third.
        presenter.addCollection(MvConverter.toCollection(a), 0);

        assertFalse(presenter.isCollected("a"));
        assertTrue(presenter.isCollected("b"));
        assertFalse(presenter.isCollected("never"));
        // Worked through: rows are a (not collected) and b (collected), so the collected count is
        // 1 while the table holds 2 rows. A video never stored reports not collected.
        assertEquals(1L, presenter.getCollectionCount());
        assertEquals(2L, db.getCollectionDao().count());
    }

    @Test
    public void anItemAddedAsNextFromBeforeTheCurrentOnePlaysRightAfterIt() {
        presenter.playlist = new ArrayList<>(Arrays.asList(mv("a", null), mv("b", null), mv("c", null), mv("d", null)));
        // The current item is "c" at index 2 of [a, b, c, d].
        presenter.playIndex = 2;

        // Worked through: taking "a" out of index 0 leaves [b, c, d] with "c" at 1. Putting "a"
        // right after it gives [b, c, a, d]. playIndex must drop from 2 to 1 to keep pointing at
        // "c".
        presenter.addToNext(presenter.playlist.get(0));

        assertEquals(Arrays.asList("b", "c", "a", "d"), ids(presenter.playlist));
        assertEquals("c", presenter.playlist.get(presenter.playIndex).getId());
    }

    @Test
    public void aServerCopyWithoutSavedOrCustomListsIsMergedAndUploaded() throws Exception {
        AtomicInteger uploads = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The server keeps what the upload sent, and the upload leaves empty sections unset.
            boolean upload = exchange.getRequestURI().getPath().endsWith("dataSynchronization");
            if (upload) {
                uploads.incrementAndGet();
            }
            // Any request other than an upload gets an empty data object, standing for a server
            // copy with no saved or custom lists.
            byte[] body = (upload ? "{\"status\":200,\"data\":\"ok\"}" : "{\"status\":200,\"data\":{}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            PreferenceStore prefs = new PreferenceStore(app.getSharedPreferences("player", Context.MODE_PRIVATE));
            // This presenter shares the test's database but needs the Gson converter to parse the
            // server's JSON replies.
            MvPlayerPresenter synced = new MvPlayerPresenter(app, prefs, db, new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create()).build());
            UserInfo user = new UserInfo();
            user.setId("u1");
            // The sync runs for a logged-in user, set here straight on the presenter's login
            // manager.
            synced.loginManager.userInfo = user;

            synced.downloadPlaylist();
            // Polls for at most 250 rounds of 20 ms, about 5 seconds, idling the main looper each
            // round so callbacks posted there run. It stops as soon as one upload arrives.
            for (int i = 0; i < 250 && uploads.get() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Exactly one upload: the merged copy is sent once.
            assertEquals(1, uploads.get());
        } finally {
            // Stopped in finally so the server's port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
