package com.lanvevan.free.di.module;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvevan.free.R;
import com.lanvevan.free.utils.PreferenceStore;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the HTTP client and the three Retrofit instances: the app's backend, the YouTube Data
 * API and the search suggestions. Each base URL is a setting: the preference under its key when
 * set, else the remote config default under its default key (res/xml/remote_config_defaults.xml).
 */
public final class NetworkModule {
    /** Preference keys of the three base URLs. API_URL is also written by ConfigFetchListener. */
    public static final String API_URL = "API_URL";
    public static final String YOUTUBE_API_URL = "YOUTUBE_API_URL";
    public static final String SUGGEST_API_URL = "SUGGEST_API_URL";

    /** Remote config keys holding the defaults of the three base URLs. */
    static final String API_URL_DEFAULT = "specified_api_server_address";
    static final String YOUTUBE_API_URL_DEFAULT = "youtube_api_server_address";
    static final String SUGGEST_API_URL_DEFAULT = "suggest_api_server_address";

    /** Used only when neither the preference nor the default is set, as ConfigFetchListener does. */
    static final String FALLBACK_URL = "https://api.audiohub.example";

    private final Context context;

    public NetworkModule(Context context) {
        this.context = context;
    }

    public OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
    }

    public Cache provideCache(Context context) {
        return new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024);
    }

    public OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder, Cache cache) {
        return builder.cache(cache).build();
    }

    public Retrofit provideRetrofit(PreferenceStore prefs, OkHttpClient client) {
        return build(baseUrl(prefs, API_URL, API_URL_DEFAULT), client);
    }

    public Retrofit provideMvApi(OkHttpClient client) {
        return build(baseUrl(settings(), YOUTUBE_API_URL, YOUTUBE_API_URL_DEFAULT), client);
    }

    public Retrofit provideSearchApi(OkHttpClient client) {
        return build(baseUrl(settings(), SUGGEST_API_URL, SUGGEST_API_URL_DEFAULT), client);
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private PreferenceStore settings() {
        return new PreferenceStore(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * The preference wins over the remote config default. Retrofit needs a base URL that ends in a
     * slash.
     */
    String baseUrl(PreferenceStore prefs, String prefKey, String defaultKey) {
        String url = prefs.get(prefKey);
        if (url == null || url.trim().isEmpty()) {
            url = remoteDefault(defaultKey);
        }
        if (url == null || url.trim().isEmpty()) {
            url = FALLBACK_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * One value of the remote config, whose defaults are res/xml/remote_config_defaults.xml. The
     * Retrofit instances can be built before RemoteConfigManager sets them, so they are set here too.
     */
    String remoteDefault(String key) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        return remoteConfig.getString(key, "configns:firebase");
    }
}
