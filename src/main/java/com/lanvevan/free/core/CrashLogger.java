package com.lanvevan.free.core;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide crash log. It keeps the last breadcrumbs and the playing and foreground flags, and
 * on an uncaught exception writes them with the stack trace to the app's log before handing the
 * exception to the handler that was installed before this one.
 */
public class CrashLogger implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashLogger.class.getSimpleName();
    private static final int MAX_ENTRIES = 50;
    private static CrashLogger instance;

    /**
     * Set by the player presenter when playback starts or stops.
     */
    public boolean isPlaying;
    /**
     * Set by ForegroundTracker when the app enters or leaves the foreground.
     */
    public boolean inForeground;

    private final ArrayDeque<String> entries = new ArrayDeque<>(MAX_ENTRIES);
    /**
     * Captured once, when the singleton is built. BaseActivity installs the singleton on every
     * onCreate, so reading the default handler later would return this object itself.
     */
    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashLogger() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        previousHandler = current instanceof CrashLogger ? null : current;
    }

    public static synchronized CrashLogger getInstance() {
        if (instance == null) {
            instance = new CrashLogger();
        }
        return instance;
    }

    /**
     * Adds a timestamped breadcrumb; the oldest is dropped once MAX_ENTRIES are kept.
     */
    public static void log(String message) {
        getInstance().add(message);
    }

    /**
     * Records the current playing flag. With dump true the whole trail is written to the log too.
     */
    public void update(boolean dump) {
        add("playing: " + isPlaying);
        if (dump) {
            Log.i(TAG, getTrail());
        }
    }

    /**
     * Records the current foreground flag. With dump true the whole trail is written to the log too.
     */
    public void refresh(boolean dump) {
        add("foreground: " + inForeground);
        if (dump) {
            Log.i(TAG, getTrail());
        }
    }

    private synchronized void add(String message) {
        if (entries.size() >= MAX_ENTRIES) {
            entries.removeFirst();
        }
        entries.addLast(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + message);
    }

    /**
     * The flags first, then the breadcrumbs from oldest to newest, one per line.
     */
    public synchronized String getTrail() {
        StringBuilder builder = new StringBuilder()
                .append("playing=").append(isPlaying)
                .append(", foreground=").append(inForeground);
        for (String entry : entries) {
            builder.append('\n').append(entry);
        }
        return builder.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "crash in " + thread.getName() + "\n" + getTrail(), throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
