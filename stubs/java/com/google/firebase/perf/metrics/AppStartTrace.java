// Stand-in for Firebase Performance Monitoring's AppStartTrace: the launcher-activity timing hooks
// the perf plugin adds; nothing is recorded or sent.
package com.google.firebase.perf.metrics;

public class AppStartTrace {
    private AppStartTrace() {
    }

    public static void setLauncherActivityOnCreateTime(String activity) {
    }

    public static void setLauncherActivityOnStartTime(String activity) {
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
    }
}
