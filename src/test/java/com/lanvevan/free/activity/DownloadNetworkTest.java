/*
 * Tests downloads through the downloadPresenter that MessagesActivity exposes. Connectivity is
 * faked on the shadow of Robolectric's ConnectivityManager: with no active network, requestMp3Url
 * returns false and shows the network-error toast, and with Wi-Fi connected the latest toast
 * differs from it. The second test records one download and opens the downloaded list in
 * CustomMvListActivity. It deletes every row through the manage, select-all and delete controls
 * and the confirm dialog. It then expects an empty database and the presenter's state for that id
 * back at IDLE.
 */
package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.view.menu.CustomMvListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloads through the DownloadPresenter that activities get injected. A download asks
 * NetworkUtils first: offline it stops with the network-error toast; online it goes on to the next
 * step (here the storage permission). Deleting rows of the downloaded list drops their downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class DownloadNetworkTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    private static void setConnected(boolean connected) {
        // This is the application context's ConnectivityManager, the one whose shadow state the
        // presenter's check is expected to read.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, and a connected Wi-Fi NetworkInfo reads as
        // online.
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
        // An empty MVEntity is passed, and the offline path is expected to return false even so.
        assertFalse(activity.downloadPresenter.requestMp3Url(new MVEntity(), activity, true));
        assertEquals(networkError, ShadowToast.getTextOfLatestToast());

        // Clears the recorded toasts, so the check below looks only at what the online call shows;
        // with no new toast the latest text is null, which also passes.
        ShadowToast.reset();
        setConnected(true);
        // The return value is ignored here; only the absence of the network toast is asserted.
        activity.downloadPresenter.requestMp3Url(new MVEntity(), activity, true);
        assertNotEquals(networkError, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingEveryRowOfTheDownloadedListDropsTheirDownloads() throws Exception {
        MessagesActivity host = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        // The entity's id is the key later passed to getDownloadState.
        MVEntity mv = AppLauncher.mv("yt000000002", null);
        mv.setSnippet(new SnippetEntity());
        host.downloadPresenter.addDownloadTask("http://127.0.0.1:1/downloaded.mp3", mv);
        // A second DBManager on the same application context is expected to see the row that the
        // presenter wrote.
        DBManager db = new DBManager(RuntimeEnvironment.getApplication(), null);
        assertEquals(1, db.getDownloaded().size());

        Menu menu = new Menu();
        menu.setName("Downloaded");
        // from=downloaded selects the downloaded list, and the Menu goes along as the playlist
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomMvListActivity.class)
                .putExtra("name", menu.getName()).putExtra("playlist", menu).putExtra("from", "downloaded");
        CustomMvListActivity activity = Robolectric.buildActivity(CustomMvListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.custom_mv_recycler);
        // One child view means the stored download has been bound as a row before the management
        // clicks start.
        AppLauncher.runUntil(() -> list.getChildCount() == 1, 10000);
        // Each click is let through by ButterKnife's debouncer only after the looper runs.
        for (int id : new int[]{R.id.custom_manage, R.id.custom_select_all, R.id.custom_delete_text}) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper after the confirm tap, so the posted work finishes before the database
        // and the download state are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(db.getDownloaded().isEmpty());
        // IDLE for the deleted id shows that the presenter dropped its own record as well as the
        // database row.
        assertEquals(DownloadPresenter.DownloadState.IDLE, host.downloadPresenter.getDownloadState(mv.getId()));
    }
}
