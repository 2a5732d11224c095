package com.lanvevan.free.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.Album;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.mv.AlbumListEvent;
import com.lanvevan.free.event.mv.MvMultiEvent;
import com.lanvevan.free.event.mv.MvRankEvent;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/**
 * The app's MVPresenter, as its dependency graph builds it, against the stub server: its answers
 * are checked against the stub's catalogue file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class MVPresenterStubServerTest {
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
    };
    private AppLauncher.StubbedApplication app;
    private MVPresenter presenter;

    @Before
    public void setUp() {
        app = (AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication();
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
        AppLauncher.runUntil(() -> !events.isEmpty(), 10000);
        assertTrue("no " + type.getSimpleName() + " posted", !events.isEmpty());
        return type.cast(events.remove(0));
    }

    private static JsonObject catalogue() throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                StubServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    private static List<String> ids(List<MVEntity> list) {
        List<String> ids = new ArrayList<>();
        for (MVEntity mv : list) {
            ids.add(mv.getId());
        }
        return ids;
    }

    @Test
    public void aSearchListsTheCatalogueTracksWhoseTitleOrSingerHasTheKeyword() throws Exception {
        String keyword = "Rain";
        List<String> expected = new ArrayList<>();
        for (JsonElement e : catalogue().getAsJsonArray("tracks")) {
            JsonObject t = e.getAsJsonObject();
            if ((t.get("title").getAsString() + "\n" + t.get("singer").getAsString()).toLowerCase(Locale.ROOT)
                    .contains(keyword.toLowerCase(Locale.ROOT))) {
                expected.add(t.get("id").getAsString());
            }
        }

        presenter.search2(keyword, MVPresenter.PAGE_SIZE, true, true);
        MvMultiEvent found = next(MvMultiEvent.class);

        List<String> got = ids(found.primaryMvList);
        got.addAll(ids(found.secondaryMvList));
        Collections.sort(expected);
        Collections.sort(got);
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
        for (int page = 0; page < 2; page++) {
            presenter.searchPlaylists2("i", 2);
            for (Album album : next(AlbumListEvent.class).albums) {
                got.add(album.getId().getPlaylistId());
            }
        }
        assertEquals(expected.subList(0, 4), got);
    }

    @Test
    public void anUnknownPlaylistGivesAnEmptyList() throws Exception {
        presenter.loadMvRankList("PLunknown");
        MvRankEvent event = next(MvRankEvent.class);

        assertEquals(0, event.state);
        assertNotNull(event.mvEntities);
        assertTrue(event.mvEntities.isEmpty());
    }
}
