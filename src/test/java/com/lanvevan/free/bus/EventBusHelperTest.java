/*
 * Checks that an event posted from a background thread is delivered on the main looper, not on the
 * poster thread. The subscriber is registered both through EventBusHelper.register and through
 * getInstance().register, yet it must be called only once. After it is unregistered both ways,
 * neither a later event nor a null post may reach it.
 */
package com.lanvevan.free.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvevan.free.event.RefreshEvent;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusHelperTest {

    /**
     * Records the thread of each delivery, so the list size counts deliveries and each element
     * shows where one ran.
     */
    static class Subscriber {
        final List<Thread> threads = new ArrayList<>();

        @Subscribe
        public void onRefresh(RefreshEvent event) {
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void anEventFromABackgroundThreadReachesTheSubscriberOnceOnTheMainThread() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBusHelper.register(subscriber);
        // Registering through both entry points is the duplicate case, and a single delivery is
        // still expected.
        EventBusHelper.getInstance().register(subscriber);

        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBusHelper.post(new RefreshEvent());
            }
        });
        poster.start();
        // join() guarantees post has returned. The empty list then shows delivery did not happen
        // synchronously on the poster thread.
        poster.join();
        assertTrue(subscriber.threads.isEmpty());
        // Delivery happens only when queued main-looper work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, subscriber.threads.size());
        assertEquals(Looper.getMainLooper().getThread(), subscriber.threads.get(0));

        EventBusHelper.unregister(subscriber);
        EventBusHelper.getInstance().unregister(subscriber);
        EventBusHelper.post(new RefreshEvent());
        // A null post must neither throw nor deliver anything.
        EventBusHelper.post(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, subscriber.threads.size());
    }
}
