package com.lanvevan.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvevan.free.R;
import com.lanvevan.free.presenter.BannerView;

/**
 * Shown when the sleep timer has stopped the music: a big banner ("timeoff") and a close button.
 */
public class TimeOffAdActivity extends Activity implements View.OnClickListener {

    /**
     * Started with the application context when the timer ends.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TimeOffAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_off_ad);
        findViewById(R.id.time_off_ad_close).setOnClickListener(this);
        ((BannerView) findViewById(R.id.time_off_banner)).initAds("timeoff");
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
