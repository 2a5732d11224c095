package com.lanvevan.free.di.module;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;

import com.lanvevan.free.R;
import com.lanvevan.free.utils.PreferenceStore;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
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
    private Map<String, String> remoteDefaults;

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
     * Reads one value from res/xml/remote_config_defaults.xml (entries of key and value), the same
     * file the remote config takes its defaults from.
     */
    synchronized String remoteDefault(String key) {
        if (remoteDefaults == null) {
            Map<String, String> values = new HashMap<>();
            XmlResourceParser parser = context.getResources().getXml(R.xml.remote_config_defaults);
            try {
                String tag = null;
                String entryKey = null;
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (type == XmlPullParser.END_TAG) {
                        tag = null;
                    } else if (type == XmlPullParser.TEXT && tag != null) {
                        if ("key".equals(tag)) {
                            entryKey = parser.getText().trim();
                        } else if ("value".equals(tag) && entryKey != null) {
                            values.put(entryKey, parser.getText().trim());
                            entryKey = null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                parser.close();
            }
            remoteDefaults = values;
        }
        return remoteDefaults.get(key);
    }
}
