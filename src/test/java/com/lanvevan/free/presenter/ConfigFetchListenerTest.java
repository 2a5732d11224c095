/*
 * Drives ConfigFetchListener.onComplete directly with an already-finished task, after loading
 * chosen values into the remote config through AppLauncher. It then reads the API_URL preference
 * to see whether the backend address moved. remote() sets the mode key and the address together.
 * The After method restores the remote config and stops the stub, so these values do not reach
 * other tests.
 */
package com.lanvevan.free.presenter;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.google.android.gms.tasks.Tasks;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * With "specified" in remote config, a fetched config moves the backend to the specified address
 * only when that address is a valid URL; otherwise the stored one stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class ConfigFetchListenerTest {

    @After
    public void restoreConfigAndStopStub() {
        AppLauncher.restoreRemoteConfig();
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    /**
     * The remote config now holds these two values.
     */
    private static void remote(String address) {
        Map<String, Object> values = new HashMap<>();
        values.put("use_ssl_or_not_or_specified", "specified");
        values.put("specified_api_server_address", address);
        AppLauncher.activateRemoteConfig(values);
    }

    @Test
    public void onlyAValidSpecifiedAddressReplacesTheStoredOne() {
        AppLauncher.StubbedApplication app = (AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication();
        PreferenceStore prefs = new PreferenceStore(PreferenceManager.getDefaultSharedPreferences(app));
        String stored = prefs.get("API_URL");
        // The manager shares prefs with the test, so any write to API_URL during onComplete shows
        // up in prefs.get.
        ConfigFetchListener listener = new ConfigFetchListener(new RemoteConfigManager(app, prefs, null));

        remote("api server");
        // Tasks.forResult gives a task that has already succeeded, so the listener handles a
        // successful fetch with no waiting.
        listener.onComplete(Tasks.<Void>forResult(null));
        // "api server" has a space and no scheme, so it is rejected and API_URL keeps the value
        // read before.
        assertEquals(stored, prefs.get("API_URL"));

        String valid = app.stub.baseUrl();
        // The stub's own base URL, sent in upper case, is a valid address.
        remote(valid.toUpperCase());
        listener.onComplete(Tasks.<Void>forResult(null));
        // The upper-cased address is accepted and stored in lower case, which is why the expected
        // value is valid.toLowerCase().
        assertEquals(valid.toLowerCase(), prefs.get("API_URL"));
    }
}
