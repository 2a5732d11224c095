/*
 * Screen with three tabbed video lists, for Japan, Europe and Korea, each a PlayWindow held in a
 * ViewStub. The Japan window is inflated and initialised in onCreate. The other two are inflated
 * the first time their tab is selected; after that, tab changes only toggle visibility, so the
 * selected window is VISIBLE and any inflated other window is GONE. Each window gets its region
 * keyword through initWindow, which starts its first load. The lifecycle overrides record timings
 * with Firebase Performance's app-start trace before calling the superclass.
 */
package com.lanvevan.free.view.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.BaseActivity;
import com.lanvevan.free.view.widget.TitleBar;
import com.lanvevan.free.view.widget.tab.OnTabSelectListener;
import com.lanvevan.free.view.widget.tab.SegmentTabLayout;

/**
 * 最新歌单
 */

public class MvNewPlaylistActivity extends BaseActivity {

    private static final String TAG3 = MvNewPlaylistActivity.class.getSimpleName();

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.japan_view_stub)
    ViewStub japanViewStub;

    @BindView(R.id.europe_view_stub)
    ViewStub europeViewStub;

    @BindView(R.id.korea_view_stub)
    ViewStub koreaViewStub;


    PlayWindow japanWindow;

    PlayWindow europeWindow;

    PlayWindow koreaWindow;

    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;

    /**
     * No extras are passed, so what the screen shows depends only on the fixed region keywords
     * used below.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MvNewPlaylistActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.lanvevan.free.view.discover.MvNewPlaylistActivity");
        super.onCreate(savedInstanceState);
        // The @BindView fields are null until this call, so it must come before any use of them.
        ButterKnife.bind(this);
        title_bar.setTitle(getString(R.string.new_song));
        tabLayout.setCurrentTab(0);
        // This order fixes the positions handled in onTabSelect: 0 is Japan, 1 Europe, 2 Korea.
        String[] tabTitle = {getResources().getString(R.string.Japan), getResources().getString(R.string.europe), getResources().getString(R.string.korea)};
        tabLayout.setTabData(tabTitle);

        // Japan is the initial tab, so its window is created now. A ViewStub can be inflated only
        // once, and the null check in onTabSelect keeps this from running a second time.
        showPlayerBar();

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public final void onTabSelect(int position) {
                // Each of the three blocks handles one window on its own. It shows that window
                // when its position is selected, inflating it on first use, and otherwise hides it
                // if it exists. Example: selecting position 2 for the first time hides Japan,
                // leaves the uninflated Europe stub alone, and inflates Korea.
                if (position == 0) {
                    if (japanWindow == null) {
                        showPlayerBar();
                    } else {
                        if (japanWindow != null) {
                            japanWindow.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (japanWindow != null) {
                        japanWindow.setVisibility(View.GONE);
                    }
                }


                if (position == 1) {
                    if (europeWindow == null) {
                        europeWindow = (PlayWindow) europeViewStub.inflate();
                        europeWindow.initWindow("Europe");
                        europeWindow.setVisibility(View.VISIBLE);
                    } else {
                        if (europeWindow != null) {
                            europeWindow.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    if (europeWindow != null) {
                        europeWindow.setVisibility(View.GONE);
                    }
                }

                if (position == 2) {
                    if (koreaWindow == null) {
                        koreaWindow = (PlayWindow) koreaViewStub.inflate();
                        koreaWindow.initWindow("Korea");
                        koreaWindow.setVisibility(View.VISIBLE);
                    } else {
                        if (koreaWindow != null) {
                            koreaWindow.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    if (koreaWindow != null) {
                        koreaWindow.setVisibility(View.GONE);
                    }
                }


            }

            // Reselecting the current tab does nothing, so the window keeps its list and scroll
            // state.
            @Override
            public final void onTabReselect(int position) {

            }
        });
    }

    /**
     * Inflating replaces the stub with the PlayWindow from the stub's layout, which the cast
     * depends on. initWindow then binds the window's views and issues its first load for "Japan".
     */
    private void showPlayerBar() {
        japanWindow = (PlayWindow) japanViewStub.inflate();
        japanWindow.initWindow("Japan");
        japanWindow.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_mv_new_playlist;
    }


    @Override
    protected void onResume() {
        // As in onCreate and onStart, the timing is recorded before the superclass method runs.
        AppStartTrace.setLauncherActivityOnResumeTime("com.lanvevan.free.view.discover.MvNewPlaylistActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.lanvevan.free.view.discover.MvNewPlaylistActivity");
        super.onStart();
    }
}
