/*
 * Builds a RemoteConfigManager from a fresh preference file and a Retrofit client aimed at
 * loopback, then reads two numeric settings back.
 */
package com.lanvevan.free.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.lanvevan.free.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/** With no config server, RemoteConfigManager's values are the app's res/xml/remote_config_defaults.xml. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerDefaultsTest {

    @Test
    public void readsValuesFromTheDefaultsXml() {
        Application app = RuntimeEnvironment.getApplication();
        // The preference file name belongs to this test alone, so no value stored by another test
        // can stand in for a default. The loopback base URL with no port gives the manager no
        // config server to answer.
        RemoteConfigManager manager = new RemoteConfigManager(app,
                new PreferenceStore(app.getSharedPreferences("remote_config_test", Context.MODE_PRIVATE)),
                new Retrofit.Builder().baseUrl("http://127.0.0.1/").build());

        // 300 and 10 are the two values the defaults file holds for these settings.
        assertEquals(300, manager.getMinSecBeforeInuseInterstitial());
        assertEquals(10, manager.getDownloadingMusicDailyQuota());
    }
}
