package com.lanvevan.free.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The app's one event bus. Subscribers mark their handler methods with Otto's @Subscribe.
 * An event posted from any thread reaches its subscribers on the main thread: at once when posted
 * there, otherwise through the main looper. Registering an object twice, or unregistering one
 * that is not registered, does nothing. A null event is ignored.
 */
public final class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();
    // Registering happens on any thread (a finalizer unregisters, for one), so Otto's own
    // thread check is off; delivery is moved to the main thread by post() instead.
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<Object> REGISTERED =
            Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public static EventBusHelper getDefault() {
        return INSTANCE;
    }

    public static EventBusHelper init() {
        return INSTANCE;
    }

    public static EventBusHelper prepare() {
        return INSTANCE;
    }

    public static Bus getBus() {
        return BUS;
    }

    public static void register(Object subscriber) {
        synchronized (REGISTERED) {
            if (subscriber != null && !REGISTERED.contains(subscriber)) {
                BUS.register(subscriber);
                REGISTERED.add(subscriber);
            }
        }
    }

    public static void unregister(Object subscriber) {
        synchronized (REGISTERED) {
            if (subscriber != null && REGISTERED.remove(subscriber)) {
                BUS.unregister(subscriber);
            }
        }
    }

    public static void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BUS.post(event);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    BUS.post(event);
                }
            });
        }
    }

    public static void postDelayed(final Object event, long delayMillis) {
        if (event == null) {
            return;
        }
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                BUS.post(event);
            }
        }, delayMillis);
    }
}
