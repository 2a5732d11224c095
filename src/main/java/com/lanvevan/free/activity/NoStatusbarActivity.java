package com.lanvevan.free.activity;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.lanvevan.free.R;
import com.lanvevan.free.event.NetworkChangeEvent;
import com.squareup.otto.Subscribe;

/**
 * An empty full-screen screen that hides the status bar while the floating player is full screen.
 * BaseActivity lets it turn to landscape and restores the floating window when it turns back.
 */
public class NoStatusbarActivity extends BaseActivity {

    public static void hideStatusBar(Context context) {
        Intent intent = new Intent(context, NoStatusbarActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_statusbar;
    }

    @Override
    public void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Posted when the player leaves full screen.
     */
    @Subscribe
    public void onExitFullScreen(NetworkChangeEvent event) {
        finish();
    }
}
