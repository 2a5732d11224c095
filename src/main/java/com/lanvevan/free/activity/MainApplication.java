package com.lanvevan.free.activity;

import android.app.Application;

import com.lanvevan.free.di.DaggerAppComponent;
import com.lanvevan.free.di.Injector;
import com.lanvevan.free.di.module.AppModule;
import com.lanvevan.free.di.module.NetworkModule;
import com.lanvevan.free.di.module.RepositoryModule;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.utils.ForegroundTracker;
import com.lanvevan.free.utils.PreferenceStore;

/**
 * The application. Everything reaches the dependency graph through appComponent, cast from
 * getApplicationContext().
 */
public class MainApplication extends Application {

    /** Set before anything injects: presenters read it in their own constructors. */
    public Injector appComponent;

    PreferenceStore preferenceStore;
    public AdPresenter adPresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule = new AppModule(this);
        builder.networkModule = new NetworkModule(this);
        builder.repositoryModule = new RepositoryModule();
        appComponent = new DaggerAppComponent(builder, (byte) 0);
        // Builds AdPresenter (and the presenters it injects), which starts the ad loading.
        appComponent.inject(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker(preferenceStore));
    }
}
