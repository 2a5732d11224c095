/*
 * Sets up an MvAllWindow before each test so the dependency graph injects its MVPresenter. One
 * anonymous subscriber appends every MvMultiEvent, AlbumListEvent, MvRankEvent, MVListEvent,
 * MvPlaylistEvent and FmListEvent to a single queue. Each test calls a presenter method and takes
 * events off that queue in order with next(), which waits up to ten seconds. Expected values are
 * read from the catalogue.json resource with Gson. One test builds its own presenter against an
 * in-process HttpServer that always answers with an error envelope.
 */
package com.lanvevan.free.presenter;

import static com.lanvevan.free.AppLauncher.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.Album;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.event.FmListEvent;
import com.lanvevan.free.event.MVListEvent;
import com.lanvevan.free.event.mv.AlbumListEvent;
import com.lanvevan.free.event.mv.MvMultiEvent;
import com.lanvevan.free.event.mv.MvPlaylistEvent;
import com.lanvevan.free.event.mv.MvRankEvent;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.utils.PreferenceStore;
import com.sun.net.httpserver.HttpServer;
import com.lanvevan.free.view.mv.MvAllWindow;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

/**
 * The app's MVPresenter, as its dependency graph builds it, against the stub server: its answers
 * are checked against the stub's catalogue file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MVPresenterStubServerTest {
    /**
     * One list for all event types keeps the order of posts, so next() can check that the event at
     * the head has the expected type.
     */
    private final List<Object> events = new ArrayList<>();
    private final Object subscriber = new Object() {
        @Subscribe
        public void onMulti(MvMultiEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onAlbums(AlbumListEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onRank(MvRankEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onVideos(MVListEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onPlaylists(MvPlaylistEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onCharts(FmListEvent event) {
            events.add(event);
        }
    };
    private AppLauncher.StubbedApplication app;
    private MVPresenter presenter;

    @Before
    public void setUp() {
        app = (AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication();
        // The window is built only to be injected; the tests use its presenter field.
        MvAllWindow window = new MvAllWindow(app);
        app.appComponent.inject(window);
        presenter = window.presenter;
        EventBusHelper.register(subscriber);
    }

    @After
    public void tearDown() {
        EventBusHelper.unregister(subscriber);
        app.stub.stop();
    }

    private <T> T next(Class<T> type) throws InterruptedException {
        // Waits up to 10000 ms for any event; the assert turns a timeout into a failure that names
        // the missing type.
        AppLauncher.runUntil(() -> !events.isEmpty(), 10000);
        assertTrue("no " + type.getSimpleName() + " posted", !events.isEmpty());
        // cast throws if the head event has another type, so an unexpected event fails the test.
        // Removing it lets the next call see the following event.
        return type.cast(events.remove(0));
    }

    private static JsonObject catalogue() throws Exception {
        // The catalogue is a class-path resource next to StubServer, read as UTF-8 and parsed into
        // one JSON object.
        try (InputStreamReader in = new InputStreamReader(
                StubServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    @Test
    public void aSearchListsTheCatalogueTracksWhoseTitleOrSingerHasTheKeyword() throws Exception {
        String keyword = "Rain";
        List<String> expected = new ArrayList<>();
        for (JsonElement e : catalogue().getAsJsonArray("tracks")) {
            JsonObject t = e.getAsJsonObject();
            // Title and singer are joined with a newline so the keyword cannot match across the
            // join. Both sides are lower-cased with Locale.ROOT, so the match ignores case
            // whatever the default locale.
            if ((t.get("title").getAsString() + "\n" + t.get("singer").getAsString()).toLowerCase(Locale.ROOT)
                    .contains(keyword.toLowerCase(Locale.ROOT))) {
                expected.add(t.get("id").getAsString());
            }
        }

        presenter.search2(keyword, MVPresenter.PAGE_SIZE, true, true);
        MvMultiEvent found = next(MvMultiEvent.class);

        // Results come split over two lists; their union must equal the expected ids, with order
        // ignored because both lists are sorted.
        List<String> got = ids(found.primaryMvList);
        got.addAll(ids(found.secondaryMvList));
        Collections.sort(expected);
        Collections.sort(got);
        // At least two matches are required, so a result with a single track cannot pass by
        // chance.
        assertTrue(expected.size() > 1);
        assertEquals(expected, got);
    }

    @Test
    public void aPlaylistSearchSecondPageGoesOnFromItsFirst() throws Exception {
        List<String> expected = new ArrayList<>();
        for (JsonElement e : catalogue().getAsJsonArray("playlists")) {
            if (e.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains("i")) {
                expected.add(e.getAsJsonObject().get("originalId").getAsString());
            }
        }

        List<String> got = new ArrayList<>();
        // The same call is made twice with keyword "i" and 2 as the second argument. The
        // presenter's own paging state must move the second call on to the next two playlists.
        for (int page = 0; page < 2; page++) {
            presenter.searchPlaylists2("i", 2);
            for (Album album : next(AlbumListEvent.class).albums) {
                got.add(album.getId().getPlaylistId());
            }
        }
        // Order matters: the result must be the first four matching playlists in catalogue order,
        // page one then page two.
        assertEquals(expected.subList(0, 4), got);
    }

    @Test
    public void anUnknownPlaylistGivesAnEmptyList() throws Exception {
        presenter.loadMvRankList("PLunknown");
        MvRankEvent event = next(MvRankEvent.class);

        // An unknown id still yields state 0 and an empty, non-null list, not a failure.
        assertEquals(0, event.state);
        assertNotNull(event.mvEntities);
        assertTrue(event.mvEntities.isEmpty());
    }

    @Test
    public void aRankListAskedAgainOnceEveryItemIsLoadedRequestsNothing() throws Exception {
        presenter.loadMvRankList("PLstub0202");
        // The first call loads all 7 items of this list in one event.
        assertEquals(7, next(MvRankEvent.class).mvEntities.size());

        presenter.loadMvRankList("PLstub0202");
        // Only a one-second wait here: no event within it is taken to mean the second call
        // requested nothing.
        AppLauncher.runUntil(() -> !events.isEmpty(), 1000);
        assertTrue(events.isEmpty());
    }

    @Test
    public void aVideoPageKeepsTheServersNextVideoToken() throws Exception {
        // The request is made straight through the presenter's apiRetrofit, with its current page
        // and token, and handled by a VideoSearchCallback. This checks what the callback writes
        // back into the presenter.
        presenter.apiRetrofit.create(MVRequestInterface.class)
                .searchVideos("", 2, presenter.videoSearchPage, presenter.nextPageTokenVideo, null, null, null, "ja", "")
                .enqueue(new VideoSearchCallback(presenter, false, ""));
        assertEquals(2, next(MVListEvent.class).mvList.size());
        // The stub's answer to a 2-item request carries "2" as its next token, which the callback
        // stores in nextPageTokenVideo.
        assertEquals("2", presenter.nextPageTokenVideo);
    }

    @Test
    public void anErrorEnvelopeEndsVideoAndPlaylistSearchesAsFailures() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // HTTP 200 with status 500 inside the JSON body: the failure is signalled only in the
            // envelope.
            byte[] body = "{\"status\":500,\"msg\":\"error\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create()).build();
            // A separate presenter whose three Retrofits all point at the failing server; it
            // shares only the app and the "test" preferences.
            MVPresenter failing = new MVPresenter(app, retrofit, retrofit, retrofit,
                    new PreferenceStore(app.getSharedPreferences("test", Context.MODE_PRIVATE)), null);

            failing.searchPlaylists2("i", 2);
            AlbumListEvent albums = next(AlbumListEvent.class);
            // A failed playlist search posts type 0 with a null album list.
            assertEquals(0, albums.type);
            assertNull(albums.albums);

            retrofit.create(MVRequestInterface.class).searchVideos("i", 2, 0, "", null, null, null, "ja", "")
                    .enqueue(new VideoSearchCallback(failing, false, "i"));
            assertNull(next(MVListEvent.class).mvList);
            // The failed video search leaves videoSearchPage at 0.
            assertEquals(0, failing.videoSearchPage);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theHotListLeavesThePlaylistCacheAlone() throws Exception {
        // First of all, before any other loader has set up the cache.
        presenter.requestHotMv(0, "mv_hot_all", false);
        assertTrue(next(MvPlaylistEvent.class).success);
        presenter.requestPlaylists(0);
        List<String> playlists = titles(next(MvPlaylistEvent.class));
        presenter.requestHotMv(0, "mv_hot_all", false);
        next(MvPlaylistEvent.class);

        // The second playlists request is answered from the cache, shown by a total of -1. Its
        // titles must equal those from the first request, so the hot-list call in between did not
        // overwrite that cache.
        presenter.requestPlaylists(0);
        MvPlaylistEvent cached = next(MvPlaylistEvent.class);
        assertEquals(-1, cached.total);
        assertEquals(playlists, titles(cached));
    }

    @Test
    public void offlineChartsPostTheChartListsOfflineState() throws Exception {
        // Clearing the active network info makes the connectivity check see no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        presenter.loadDiscoverCharts("Oricon");
        // The offline state reaches the chart list as position 2.
        assertEquals(2, next(FmListEvent.class).position);
    }

    /**
     * Reduces a playlist event to its titles in order, so two answers can be compared.
     */
    private static List<String> titles(MvPlaylistEvent event) {
        List<String> titles = new ArrayList<>();
        for (MvPlaylistEntity playlist : event.playlistEntities) {
            titles.add(playlist.getTitle());
        }
        return titles;
    }
}
