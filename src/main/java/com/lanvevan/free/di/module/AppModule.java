/*
 * Holds one context and builds from it the preferences, the PreferenceStore and the DBManager that
 * the Dagger factories request.
 */
package com.lanvevan.free.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.utils.PreferenceStore;

/**
 * Provides the application context, the app's SharedPreferences, the PreferenceStore over them and
 * the database. Built once by MainApplication with itself.
 */
public final class AppModule {
    private final Context context;

    public AppModule(Context context) {
        // Prefers the application context, so the module does not keep a shorter-lived context
        // such as an Activity; it falls back to the given one when getApplicationContext returns
        // null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context provideContext() {
        return context;
    }

    public SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public PreferenceStore providePreferenceStore(SharedPreferences sharedPreferences) {
        // Each call wraps the given preferences in a new store; any sharing is decided by the
        // caller.
        return new PreferenceStore(sharedPreferences);
    }

    public DBManager provideDbManager(PreferenceStore store) {
        // Each call builds a new DBManager over the module's context and the given store.
        return new DBManager(context, store);
    }
}
