// Stand-in for Firebase Performance Monitoring's Trace: times a named span between start() and
// stop(); the duration stays local, nothing is sent.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class Trace {
    private long startMs = -1L;
    private long durationMs = -1L;

    public Trace(String name) {
    }

    public void start() {
        if (startMs < 0) startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMs >= 0 && durationMs < 0) durationMs = SystemClock.elapsedRealtime() - startMs;
    }
}
