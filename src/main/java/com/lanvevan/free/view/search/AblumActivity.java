package com.lanvevan.free.view.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.BaseActivity;
import com.lanvevan.free.presenter.MVPresenter;

/**
 * An album screen reached from search. Nothing in the app opens it yet; it shows the album's
 * title and has the MV presenter for its list.
 */
public class AblumActivity extends BaseActivity {

    MVPresenter mvPresenter;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, AblumActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ablum;
    }

    @Override
    public String getAdPlacement() {
        return "search";
    }

    @Override
    public void initViews() {
        getAppComponent().inject(this);
        ((TextView) findViewById(R.id.ablum_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ablum_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ablum_back) {
            finish();
        }
    }
}
