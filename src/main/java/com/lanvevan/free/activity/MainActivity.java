package com.lanvevan.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.firebase.ui.auth.AuthUI;
import com.lanvevan.free.R;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.BackPressEvent;
import com.lanvevan.free.event.CountEvent;
import com.lanvevan.free.event.TabEvent;
import com.lanvevan.free.event.UserInfoEvent;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.presenter.RateAppPresenter;
import com.lanvevan.free.presenter.SignOutCompleteListener;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.view.fm.FMWindow;
import com.lanvevan.free.view.main.DiscoverWindow;
import com.lanvevan.free.view.menu.MenuWindow;
import com.lanvevan.free.view.search.SearchViewActivity;
import com.squareup.otto.Subscribe;

/**
 * The home screen: the discover, library and FM tabs, with entries to search and to the messages.
 * A tab change posts CountEvent with the tab number (1 discover, 2 library, 3 FM), which the
 * windows use to show themselves and load their banners.
 */
public class MainActivity extends BaseActivity {

    static final int TAB_DISCOVER = 1;
    static final int TAB_MENU = 2;
    static final int TAB_FM = 3;

    PreferenceStore prefs;
    MVPresenter mvPresenter;
    NotificationPresenter messagePresenter;
    RateAppPresenter rateAppPresenter;

    DiscoverWindow discoverWindow;
    MenuWindow menuWindow;
    FMWindow fmWindow;
    TextView[] tabViews;
    View messageBadge;
    TextView userView;
    int currentTab = TAB_DISCOVER;

    /**
     * Opens the home screen with a type and an entity; BaseActivity handles "ALERT" (the add-to-
     * playlist dialog) and "FIREBASE_RECEIVER" (play it). The context may be the application's.
     */
    public static void launch(Context context, String type, MVEntity entity) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mvEntity", entity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // BaseActivity injected this as a BaseActivity; the home screen's own members need its
        // own overload.
        getAppComponent().inject(this);
        discoverWindow = (DiscoverWindow) findViewById(R.id.discover_window);
        menuWindow = (MenuWindow) findViewById(R.id.menu_window);
        fmWindow = (FMWindow) findViewById(R.id.fm_window);
        messageBadge = findViewById(R.id.main_message_badge);
        userView = (TextView) findViewById(R.id.main_user);
        userView.setOnClickListener(this);
        userView.setVisibility(View.VISIBLE);
        userView.setText(loginPresenter.isLoggedIn() ? loginPresenter.getUserInfo().getName() : getString(R.string.main_sign_in));
        tabViews = new TextView[]{(TextView) findViewById(R.id.tab_discover),
                (TextView) findViewById(R.id.tab_menu), (TextView) findViewById(R.id.tab_fm)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.main_search).setOnClickListener(this);
        findViewById(R.id.main_messages).setOnClickListener(this);
        menuWindow.init();
    }

    @Override
    public void bindData() {
        // The rate-the-app rule listens for RefreshEvent on the bus.
        rateAppPresenter.context = this;
        EventBusHelper.getInstance();
        EventBusHelper.register(rateAppPresenter);
        showTab(currentTab);
        updateMessageBadge();
        if (loginPresenter.isLoggedIn() && (prefs.get("DOWNLOADPLAYLIST", false) || prefs.get("UPLOADPLAYLIST", false))) {
            playerPresenter.downloadPlaylist();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_discover) {
            showTab(TAB_DISCOVER);
        } else if (id == R.id.tab_menu) {
            showTab(TAB_MENU);
        } else if (id == R.id.tab_fm) {
            showTab(TAB_FM);
        } else if (id == R.id.main_search) {
            SearchViewActivity.launch(this);
        } else if (id == R.id.main_messages) {
            startActivity(new Intent(this, MessagesActivity.class));
        } else if (id == R.id.main_user && loginPresenter.isLoggedIn()) {
            AuthUI.getInstance().signOut(this).addOnCompleteListener(new SignOutCompleteListener(loginPresenter));
        } else if (id == R.id.main_user) {
            startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().build(), 123);
        }
    }

    /**
     * Shows one window and hides the others, then tells them the tab through CountEvent.
     */
    void showTab(int tab) {
        currentTab = tab;
        discoverWindow.setVisibility(tab == TAB_DISCOVER ? View.VISIBLE : View.GONE);
        menuWindow.setVisibility(tab == TAB_MENU ? View.VISIBLE : View.GONE);
        fmWindow.setVisibility(tab == TAB_FM ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i + 1 == tab);
        }
        EventBusHelper.getInstance();
        EventBusHelper.post(new CountEvent(tab));
    }

    void updateMessageBadge() {
        messageBadge.setVisibility(messagePresenter.getMessageAdapter().hasUnclicked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Posted when the server (1) or the remote config (2) settings arrive: the shown tab is told
     * again so that it redraws under the new settings.
     */
    @Subscribe
    public void onTabEvent(TabEvent event) {
        showTab(currentTab);
    }

    /**
     * Posted when the messages change or one is read: the unread mark follows.
     */
    @Subscribe
    public void onMessagesChanged(BackPressEvent event) {
        updateMessageBadge();
    }

    /**
     * Type 1 is a sign-in, 0 a sign-out and -1 a failed sign-in.
     */
    @Subscribe
    public void onUserInfoEvent(UserInfoEvent event) {
        if (event.type == 1 && event.user != null) {
            userView.setText(event.user.getName());
            userView.setVisibility(View.VISIBLE);
            playerPresenter.downloadPlaylist();
        } else {
            userView.setText(R.string.main_sign_in);
            if (event.type == -1) {
                android.widget.Toast.makeText(this, R.string.main_sign_in_failed, android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance();
        EventBusHelper.unregister(rateAppPresenter);
        super.onDestroy();
    }
}
