/*
 * Checks that MVPresenter.loadFmTracks serves its last successful answer from a cache when the
 * server cannot be reached. The first presenter talks to a StubServer on a free port, and the
 * Subscriber records the MvPositionListEvent it posts. A second presenter is built on the same
 * context and "test" preferences but points at an unreachable port. It must post the same track
 * ids.
 */
package com.lanvevan.free.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.MvPositionListEvent;
import com.lanvevan.free.utils.PreferenceStore;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MVPresenterCacheTest {

    /**
     * Registered on the event bus, it appends each MvPositionListEvent in arrival order; the test
     * reads index 0.
     */
    static class Subscriber {
        final List<MvPositionListEvent> events = new ArrayList<>();

        @Subscribe
        public void onList(MvPositionListEvent event) {
            events.add(event);
        }
    }

    /**
     * One Retrofit instance fills all three Retrofit parameters, so every request the presenter
     * makes goes to baseUrl.
     */
    private static MVPresenter presenter(Context context, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build();
        // Both presenters in the test use this same "test" preferences file on the same context.
        PreferenceStore prefs = new PreferenceStore(context.getSharedPreferences("test", Context.MODE_PRIVATE));
        return new MVPresenter(context, retrofit, retrofit, retrofit, prefs, null);
    }

    /**
     * A set ignores order and duplicates, so the comparison checks only which tracks came back.
     */
    private static Set<String> ids(List<MVEntity> list) {
        Set<String> ids = new HashSet<>();
        for (MVEntity mv : list) {
            ids.add(mv.getId());
        }
        return ids;
    }

    @Test
    public void theFmTracksOfTheLastAnswerComeFromTheCacheWhenTheServerIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Subscriber subscriber = new Subscriber();
        EventBusHelper.register(subscriber);
        StubServer server = StubServer.start(0);
        try {
            presenter(app, server.baseUrl()).loadFmTracks();
            // Polls up to 500 times, about 5 seconds of sleep, and idles the main looper each time
            // so posted events reach the subscriber.
            for (int i = 0; i < 500 && subscriber.events.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The server is stopped before the second load, so that load cannot reach it.
            server.stop();
        }
        assertNotNull(subscriber.events.get(0).mvEntities);
        Set<String> fromServer = ids(subscriber.events.get(0).mvEntities);
        assertFalse(fromServer.isEmpty());

        subscriber.events.clear();
        // Port 1 on loopback gives this presenter no server to reach.
        presenter(app, "http://127.0.0.1:1/").loadFmTracks();
        EventBusHelper.unregister(subscriber);
        // The event is read right after loadFmTracks returns, with no looper idling, so the cached
        // answer must already have been posted synchronously.
        assertEquals(fromServer, ids(subscriber.events.get(0).mvEntities));
    }
}
