// Stand-in for Firebase's FirebaseApp (firebase-common): holds the application context the other
// Firebase stand-ins need; like the real SDK's start-up provider, it finds the running application
// by itself.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirebaseApp getInstance() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null && (instance == null || instance.context != app)) instance = new FirebaseApp(app);
        } catch (ReflectiveOperationException e) {
            // no running application: keep the one initializeApp was given
        }
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
