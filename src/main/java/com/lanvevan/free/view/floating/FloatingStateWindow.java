/*
 * Shows the player as a full-screen overlay with a title bar, a full-width 16:9 video and the tab
 * window beneath. The constructor registers for event-bus posts and binds views from the video
 * window. onShow wires click handlers, picks title-bar buttons by whether the host requested
 * floating mode, sizes the player and adds or updates the window. Several buttons post a "bottom"
 * MessageEvent, some after launching an activity, and the back key shows either the alert or the
 * bottom view. Timer-off events write the formatted duration into the title bar.
 */
package com.lanvevan.free.view.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.TimeOffActivity;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.DurationEvent;
import com.lanvevan.free.event.MessageEvent;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.view.search.SearchViewActivity;
import com.lanvevan.free.youtubeplayer.TimeFormatter;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

public class FloatingStateWindow extends FloatingState {
    private static final String TAG = FloatingStateWindow.class.getSimpleName();
    @BindView(R.id.close_im)
    ImageView close_im;
    @BindView(R.id.title_bar)
    RelativeLayout titleLayout;
    @BindView(R.id.youtube_play_pause)
    ImageView youtube_play_pause;
    @BindView(R.id.floating_tab_window)
    FloatingTabWindow floatingTabWindow;
    @BindView(R.id.youtube_player)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.lock_im)
    ImageView lockIm;
    @BindView(R.id.lock_screen_layout)
    RelativeLayout lockScreenLayout;
    @BindView(R.id.gray_layout)
    RelativeLayout gray_layout;
    @BindView(R.id.lock_title)
    TextView lock_title;
    @BindView(R.id.video_title_layout)
    RelativeLayout video_title_layout;
    @BindView(R.id.fullscreen)
    ImageView fullscreen;
    @BindView(R.id.search)
    ImageView searchIm;
    @BindView(R.id.timeOff_tv)
    TextView timeOff_tv;
    @BindView(R.id.timeOff_im)
    ImageView timeOff_im;
    @BindView(R.id.backbottom)
    ImageView back_bottom;
    @BindView(R.id.appicon_im)
    TextView appicon_im;
    @BindView(R.id.youtube_player_im)
    ImageView player_im;
    @BindView(R.id.youtube_player_path)
    TextView player_path;
    @BindView(R.id.youtube_player_type)
    TextView player_type;
    /**
     * Taken from the video window's context; onShow uses it to attach or update the overlay.
     */
    private WindowManager windowManager;

    /**
     * Binding must precede onShow, which reads every bound field; registering lets onTimeOffEvent
     * receive DurationEvent posts.
     */
    public FloatingStateWindow(FloatingVideoWindow videoWindow, MvPlayerPresenter host) {
        super(videoWindow, host);
        EventBusHelper.getInstance().register(this);
        ButterKnife.bind(this, videoWindow);
        windowManager = (WindowManager) videoWindow.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public final String getWindowType() {
        return "window";
    }

    @Override
    public final void onShow() {
        super.onShow();
        video_title_layout.setVisibility(View.GONE);
        youTubePlayerView.setLockMode(false);
        timeOff_tv.setVisibility(View.VISIBLE);
        timeOff_im.setVisibility(View.VISIBLE);
        // Listeners are set on every show; setOnClickListener replaces the previous one, so
        // repeated shows do not stack handlers.
        timeOff_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeOffActivity.launch(youTubePlayerView.getContext());
                EventBusHelper.getInstance().post(new MessageEvent("bottom"));
            }
        });
        searchIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search starts from the current entity's title, or null when there is no
                // entity or no snippet.
                String query = null;
                if(host.currentEntity != null && host.currentEntity.getSnippet() !=null){
                    query = host.currentEntity.getSnippet().getTitle();
                }
                SearchViewActivity.launch(youTubePlayerView.getContext(),query);
                EventBusHelper.getInstance().post(new MessageEvent("bottom"));
            }
        });
        back_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().post(new MessageEvent("bottom"));
            }
        });
        lock_title.setVisibility(View.GONE);
        youtube_play_pause.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        // With floating requested, a close button and app icon show; otherwise a back-to-bottom
        // button replaces them. Search shows either way.
        if (host.isFloatingRequested) {
            close_im.setVisibility(View.VISIBLE);
            back_bottom.setVisibility(View.GONE);
            searchIm.setVisibility(View.VISIBLE);
            appicon_im.setVisibility(View.VISIBLE);
        } else {
            close_im.setVisibility(View.GONE);
            appicon_im.setVisibility(View.GONE);
            back_bottom.setVisibility(View.VISIBLE);
            searchIm.setVisibility(View.VISIBLE);
        }
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoWindow.toggleFullscreen();
            }
        });
        floatingTabWindow.setVisibility(View.VISIBLE);
        // Each show resets the tab window to its first tab.
        floatingTabWindow.mTabLayout.setCurrentTab(0);
        lockIm.setVisibility(View.GONE);
        gray_layout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 16:9 of the screen width, but at least 200dp
        int minHeight = DisplayUtils.dpToPx(200);
        // Integer math, multiply before divide: a 1080 px wide screen gives 1080*9/16 = 607 px,
        // which is used unless 200 dp converts to more pixels.
        layoutParams.height = minHeight < DisplayUtils.getScreenWidth() * 9 / 16 ? DisplayUtils.getScreenWidth() * 9 / 16 : minHeight;
        // Zero places the player flush with the top, unlike the 120 dp margin the lock-screen
        // state sets.
        layoutParams.topMargin = 0;
        youTubePlayerView.setLayoutParams(layoutParams);
        // player_im and player_path receive the same params object as the player, so all three
        // share one size and margin.
        player_im.setLayoutParams(layoutParams);
        player_path.setLayoutParams(layoutParams);
        player_type.setVisibility(View.VISIBLE);
        // windowParams is inherited; a window with no params yet gets a new set of the host's
        // window type with RGBA format and hardware acceleration.
        windowParams = (WindowManager.LayoutParams) videoWindow.getLayoutParams();
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams(host.getWindowType());
            windowParams.format = PixelFormat.RGBA_8888;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        }
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The overlay covers the whole display, and with FLAG_NOT_FOCUSABLE cleared it takes key
        // focus.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        videoWindow.setLayoutParams(windowParams);
        // addView throws for an attached view and updateViewLayout needs an attached one, so the
        // parent check picks the call.
        if(videoWindow.getParent() != null) {
            windowManager.updateViewLayout(videoWindow, videoWindow.getLayoutParams());
        }
        else {
            windowManager.addView(videoWindow, videoWindow.getLayoutParams());
        }
    }

    @Override
    public final void onHide() {
        // Hides the title bar that onShow made visible, after the superclass's own hide handling.
        super.onHide();
        titleLayout.setVisibility(View.GONE);
    }

    @Override
    public final boolean isAlwaysOnTop() {
        return true;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (host.isFloatingRequested) {
                videoWindow.showAlert();
            } else {
                videoWindow.showBottom();
            }
            handled = true;
        }
        return handled;
    }

    @Subscribe
    public void onTimeOffEvent(DurationEvent event) {
        // timeOff_tv is checked because unbind nulls it; completed events show the bare formatted
        // duration, with no string appended as on the lock screen.
        if (timeOff_tv != null) {
            boolean completed = event.completed;
            String time = completed ? TimeFormatter.format(event.duration) : "";
            timeOff_tv.setText(time);
        }
    }
}
