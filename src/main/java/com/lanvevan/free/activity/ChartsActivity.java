/*
 * Shows three chart lists passed in the launching intent. bindData sets the title and the first
 * two track titles of each list, and tapping a list's row opens the full list in
 * MvPlaylistActivity. Today-update markers depend on DateUtils.getUpdateType. The lifecycle
 * overrides record launch timings with Firebase Performance before handing on to BaseActivity.
 */
package com.lanvevan.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.lanvevan.free.R;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.entity.Charts;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.utils.DateUtils;
import com.lanvevan.free.view.widget.TitleBar;

import java.util.List;

/**
 * 排行榜
 */

public class ChartsActivity extends BaseActivity {
    /**
     * The three row layouts are the click targets handled in onViewClicked.
     */
    @BindView(R.id.orion_ripper)
    LinearLayout orionRipper;
    @BindView(R.id.oriconUpdateTime)
    TextView oriconUpdateTime;
    @BindView(R.id.oriconMusic1)
    TextView oriconMusic1;
    @BindView(R.id.oriconMusic2)
    TextView oriconMusic2;
    @BindView(R.id.ment_ripper)
    LinearLayout mentRipper;
    @BindView(R.id.mentUpdateTime)
    TextView mentUpdateTime;
    @BindView(R.id.mentMusic1)
    TextView mentMusic1;
    @BindView(R.id.mentMusic2)
    TextView mentMusic2;
    @BindView(R.id.bill_ripper)
    LinearLayout billRipper;
    @BindView(R.id.billUpdateTime)
    TextView billUpdateTime;
    @BindView(R.id.billMusic1)
    TextView billMusic1;
    @BindView(R.id.billMusic2)
    TextView billMusic2;

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.textView)
    TextView textView;

    /**
     * Kept so clicks can read the full lists again; null when the intent had no extra.
     */
    private Charts charts;
    private List<FMItem> oriconItems;
    private List<FMItem> billboardItems;
    private List<FMItem> mnetItems;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_charts;
    }

    /**
     * The extra is read back with getSerializableExtra in bindData, so the Charts object must
     * survive that round trip.
     */
    public static void start(Context context, Charts item) {
        Intent intent = new Intent(context, ChartsActivity.class);
        intent.putExtra("charts", item);
        context.startActivity(intent);
    }

    @Override
    public final void bindData() {
        super.bindData();
        charts = (Charts) getIntent().getSerializableExtra("charts");
        if (charts != null) {
            title_bar.setTitle(getResources().getString(R.string.charts));
            // Type 1 marks only the row whose label is mentUpdateTime; type 3 colors the other two
            // time labels and sets the today text on that same row. Other values leave the labels
            // as laid out.
            int updateType = DateUtils.getUpdateType();
            if (updateType == 1) {
                mentUpdateTime.setTextColor(getResources().getColor(R.color.update_color));
                mentUpdateTime.setText(getResources().getString(R.string.totay_update));
            }
            if (updateType == 3) {
                oriconUpdateTime.setTextColor(getResources().getColor(R.color.update_color));
                billUpdateTime.setTextColor(getResources().getColor(R.color.update_color));
                mentUpdateTime.setText(getResources().getString(R.string.totay_update));
            }

            oriconItems = charts.getOricon();
            if (oriconItems != null && oriconItems.size() > 0) {
                FMItem first = oriconItems.get(0);
                // With a single item, the second line shows the title of a new empty FMItem.
                FMItem second = oriconItems.size() > 1 ? oriconItems.get(1) : new FMItem();
                oriconMusic1.setText(first.getTitle());
                oriconMusic2.setText(second.getTitle());
            }

            billboardItems = charts.getBillboard();
            if (billboardItems != null && billboardItems.size() > 0) {
                FMItem first = billboardItems.get(0);
                FMItem second = billboardItems.size() > 1 ? billboardItems.get(1) : new FMItem();
                billMusic1.setText(first.getTitle());
                billMusic2.setText(second.getTitle());
            }

            mnetItems = charts.getMnet();
            if (mnetItems != null && mnetItems.size() > 0) {
                FMItem first = mnetItems.get(0);
                FMItem second = mnetItems.size() > 1 ? mnetItems.get(1) : new FMItem();
                mentMusic1.setText(first.getTitle());
                mentMusic2.setText(second.getTitle());
            }
        }

    }

    @OnClick
    public void onViewClicked(View view) {
        // Each case reads its list from charts again and opens it only when non-empty, after
        // logging its ranking event; every list opens with source "DISCOVERWINDOW".
        switch (view.getId()) {
            case R.id.orion_ripper:
                if (charts != null) {
                    List<FMItem> oricon = charts.getOricon();
                    if (oricon != null && !oricon.isEmpty()) {
                        Analytics.logRankingEvent("ranking_oricon_list");
                        MvPlaylistActivity.startWithItems(ChartsActivity.this, oricon, "DISCOVERWINDOW", "Oricon");
                    }
                }
                break;
            case R.id.ment_ripper:
                if (charts != null) {
                    List<FMItem> mnet = charts.getMnet();
                    if (mnet != null && !mnet.isEmpty()) {
                        Analytics.logRankingEvent("ranking_mnet_list");
                        MvPlaylistActivity.startWithItems(ChartsActivity.this, mnet, "DISCOVERWINDOW", "Mnet");
                    }
                }
                break;
            case R.id.bill_ripper:
                if (charts != null) {
                    List<FMItem> billboard = charts.getBillboard();
                    if (billboard != null && !billboard.isEmpty()) {
                        Analytics.logRankingEvent("ranking_billboard_list");
                        MvPlaylistActivity.startWithItems(ChartsActivity.this, billboard, "DISCOVERWINDOW", "Billboard");
                    }
                }
                break;

        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        // Recorded before super so the timing includes BaseActivity's setup.
        AppStartTrace.setLauncherActivityOnCreateTime("com.lanvevan.free.activity.ChartsActivity");
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.lanvevan.free.activity.ChartsActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.lanvevan.free.activity.ChartsActivity");
        super.onStart();
    }
}
