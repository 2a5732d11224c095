package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.entity.mv.MVEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * A download asks NetworkUtils first, as DownloadPresenter reads it: offline it stops with the
 * network-error toast; online it goes on to the next step (here the storage permission).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class DownloadNetworkTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    private static void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @Test
    public void offlineStopsWithTheNetworkToastAndOnlineGoesOn() {
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        String networkError = activity.getString(R.string.mv_search_network_error);

        setConnected(false);
        assertFalse(activity.permissionPresenter.requestMp3Url(new MVEntity(), activity, true));
        assertEquals(networkError, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        setConnected(true);
        activity.permissionPresenter.requestMp3Url(new MVEntity(), activity, true);
        assertNotEquals(networkError, ShadowToast.getTextOfLatestToast());
    }
}
