/*
 * Seeds the stub server with saved lists for user "u1" through a Retrofit client on the stub's
 * base URL, then drives MainActivity's sign-in label. The click's start-for-result intent is
 * answered first with RESULT_CANCELED and then with RESULT_OK carrying a profile bundle. After
 * each answer the test checks the label and, on cancel, the toast. After the successful sign-in it
 * checks the local menus and playlists filled from the server. A second click must sign out, both
 * on screen and in the stored preferences.
 */
package com.lanvevan.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.firebase.ui.auth.IdpResponse;
import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.entity.CustomPlayList;
import com.lanvevan.free.entity.UserPlayList;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class)
public class SignInTest {

    @After
    public void stopStub() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    @Test
    public void signInShowsTheNameAndSyncsThePlaylistsSignOutHoldsAndACancelToasts() throws Exception {
        // The user's saved lists on the server: a custom list with a track, an empty one and a
        // collected playlist; no history, favourites or downloads.
        FMItem track = new FMItem();
        // The custom list's only track is given just an originalId; the sync is expected to turn
        // it into one mv row.
        track.setOriginalId("yt000000002");
        CustomPlayList roadTrip = new CustomPlayList();
        roadTrip.setTitle("Road trip");
        roadTrip.setData(Collections.singletonList(track));
        // "Later" has no data set, and it must still become a menu with zero rows.
        CustomPlayList empty = new CustomPlayList();
        empty.setTitle("Later");
        MvPlaylistEntity collected = new MvPlaylistEntity();
        collected.setOriginalId("PL1");
        collected.setTitle("Collected");
        UserPlayList saved = new UserPlayList();
        saved.setCustomlist(Arrays.asList(roadTrip, empty));
        saved.setPlaylist(Collections.singletonList(collected));
        String url = ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.baseUrl();
        // execute() runs the upload synchronously, so the server holds the lists before
        // MainActivity exists. The third argument is an empty string as it stands, and the
        // response is not checked.
        new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
                .create(MVRequestInterface.class).uploadPlaylist("u1", saved, "").execute();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView user = (TextView) main.findViewById(R.id.main_user);
        assertEquals("Sign in", user.getText().toString());
        user.performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        // The click must start the sign-in screen for a result with request code 123, which is the
        // code receiveResult answers below.
        assertEquals(123, signIn.requestCode);

        // A cancel comes back with an empty intent. Idling the main looper runs what the result
        // handler posted before the toast is read.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.main_sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("Sign in", user.getText().toString());

        Bundle profile = new Bundle();
        profile.putString("uid", "u1");
        profile.putString("displayName", "Ana");
        // The success result carries the profile as a Bundle under IdpResponse's extra key. Its
        // uid "u1" matches the uploaded lists, so the sync can find them.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(IdpResponse.EXTRA_IDP_RESPONSE, profile));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ana", user.getText().toString());
        // The sync runs asynchronously, so this waits up to 10 s until both custom lists exist as
        // "mv" menus.
        AppLauncher.runUntil(() -> main.playerPresenter.database.getMenuByType("mv").size() == 2, 10000);
        List<String> names = new ArrayList<>();
        for (Menu menu : main.playerPresenter.database.getMenuByType("mv")) {
            // Each entry is the menu name and its stored row count, e.g. "Road trip:1" for the
            // list with one track.
            names.add(menu.getName() + ":" + main.playerPresenter.database.getMVById(menu.getMenuId()).size());
        }
        // The order also shows the menus kept the upload order.
        assertEquals(Arrays.asList("Road trip:1", "Later:0"), names);
        assertEquals("Collected", main.playerPresenter.getMvPlaylists().get(0).getTitle());

        // A click while signed in signs out.
        user.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sign in", user.getText().toString());
        // A fresh UserInfoPresenter over the default shared preferences checks that sign-out
        // cleared the stored login, not only the label.
        assertFalse(new UserInfoPresenter(null, main, new PreferenceStore(
                PreferenceManager.getDefaultSharedPreferences(main)), null, null).isLoggedIn());
    }
}
