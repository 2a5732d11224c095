/*
 * Shows the player as a full-screen lock overlay: a small fixed-size video, a clock area and a
 * slider whose release position picks play/pause, previous, next or leaving the overlay. The
 * constructor registers with the event bus and binds the views inside the video window. onShow
 * rearranges those views, adds or updates the window and starts a timer that darkens the screen.
 * Touches cancel that timer and a release restarts it, while onHide cancels it for good. The
 * slider callbacks share lastProgress so the thumb cannot skip ahead, and timer-off events update
 * the clock text.
 */
package com.lanvevan.free.view.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.DurationEvent;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.youtubeplayer.TimeFormatter;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

/**
 * LockScreen State
 */

public class FloatingStateLockScreen extends FloatingState implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = FloatingStateLockScreen.class.getSimpleName();
    @BindView(R.id.lock_im)
    ImageView lockIm;
    @BindView(R.id.lock_im_bottom)
    ImageView lockImBottom;
    @BindView(R.id.lock_play)
    ImageView lockPlay;
    @BindView(R.id.lock_play_previous)
    ImageView lockPlayPrevious;
    @BindView(R.id.lock_play_next)
    ImageView lockPlayNext;
    @BindView(R.id.lock_close)
    ImageView lockClose;
    @BindView(R.id.lock_seek_bar)
    SeekBar lockSeekBar;
    @BindView(R.id.lock_screen_layout)
    RelativeLayout lockScreenLayout;
    @BindView(R.id.gray_layout)
    RelativeLayout gray_layout;
    @BindView(R.id.lock_title)
    TextView lock_title;
    @BindView(R.id.video_title_layout)
    RelativeLayout video_title_layout;
    @BindView(R.id.timeTv)
    TextView timeOff_tv;
    @BindView(R.id.time_lock)
    LinearLayout time_lock;
    @BindView(R.id.slide_tip_tv)
    TextView slide_tip_tv;
    @BindView(R.id.title_bar)
    RelativeLayout titleLayout;
    @BindView(R.id.floating_tab_window)
    FloatingTabWindow floatingTabWindow;
    @BindView(R.id.youtube_player)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.control_view)
    LinearLayout control_view;
    @BindView(R.id.youtube_player_im)
    ImageView player_im;
    @BindView(R.id.youtube_player_path)
    TextView player_path;
    @BindView(R.id.youtube_player_type)
    TextView player_type;
    /**
     * Sets brightness to zero; built lazily in onShow and nulled in onHide, so a later onShow
     * creates a fresh pair.
     */
    private Runnable hideRunnable;
    /**
     * Dims to 0.2, then queues hideRunnable five seconds later, so after a touch the screen goes
     * dim and then dark in two steps.
     */
    private Runnable dimRunnable;
    /**
     * Last accepted slider value; onProgressChanged measures each new value against it and snaps
     * back to it, and onStartTrackingTouch returns the thumb to it.
     */
    private int lastProgress;
    private WindowManager windowManager;
    private Handler handler;
    /**
     * Same object as host, kept under its concrete type for the playback calls made on release.
     */
    MvPlayerPresenter presenter;
    private Context context;

    /**
     * Binding here fills every view field before onShow reads them, and registering lets
     * onTimeOffEvent receive DurationEvent posts. One Handler, tied to the constructing thread's
     * looper, carries both brightness runnables, so the removeCallbacks calls can find them.
     */
    public FloatingStateLockScreen(FloatingVideoWindow videoWindow, MvPlayerPresenter host) {
        super(videoWindow, host);
        this.presenter = host;
        EventBusHelper.getInstance().register(this);
        ButterKnife.bind(this, videoWindow);
        context =videoWindow.getContext();
        windowManager = (WindowManager) videoWindow.getContext().getSystemService(Context.WINDOW_SERVICE);
        handler = new Handler();
    }

    @Override
    public final String getWindowType() {
        return "window";
    }

    @Override
    public final void onShow() {
        super.onShow();
        time_lock.setVisibility(View.VISIBLE);
        lockSeekBar.setOnSeekBarChangeListener(this);
        video_title_layout.setVisibility(View.GONE);
        youTubePlayerView.setLockMode(true);
        lockSeekBar.setMax(100);
        lockSeekBar.setProgress(0);
        lock_title.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.GONE);
        floatingTabWindow.setVisibility(View.GONE);
        lockScreenLayout.setVisibility(View.VISIBLE);
        DisplayUtils.setVisibilityIfChanged(control_view, View.GONE);
        // Shrinks the player to a 240x135 dp box (16:9), 120 dp from the top; player_im gets the
        // very same params object, so both views share one size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPx(240);
        layoutParams.height = DisplayUtils.dpToPx(135);
        layoutParams.topMargin = DisplayUtils.dpToPx(120);
        youTubePlayerView.setLayoutParams(layoutParams);
        player_im.setLayoutParams(layoutParams);
        player_path.setVisibility(View.INVISIBLE);
        player_type.setVisibility(View.VISIBLE);
        // windowParams is inherited; on a first show with no params, a new set is built with the
        // host's window type, RGBA format and hardware acceleration.
        windowParams = (WindowManager.LayoutParams) videoWindow.getLayoutParams();
        if(windowParams == null){
            windowParams = new WindowManager.LayoutParams(host.getWindowType());
            windowParams.format = PixelFormat.RGBA_8888;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        }
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The lock screen covers the whole display.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Clearing FLAG_NOT_FOCUSABLE lets the overlay take key focus.
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        videoWindow.setLayoutParams(windowParams);
        // addView throws for a view that is already attached and updateViewLayout needs an
        // attached one, so the parent check picks the call that applies.
        if(videoWindow.getParent() != null) {
            windowManager.updateViewLayout(videoWindow, videoWindow.getLayoutParams());
        }
        else {
            windowManager.addView(videoWindow, videoWindow.getLayoutParams());
        }
        if(dimRunnable == null){
            dimRunnable = new Runnable() {
                @Override
                public void run() {
                    videoWindow.setBrightness(0.2f);
                    handler.postDelayed(hideRunnable,5000);
                }
            };
        }
        if(hideRunnable == null){
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    videoWindow.setBrightness(0.0f);
                }
            };
        }
        // The first timeout posts hideRunnable directly, so five idle seconds after showing, the
        // screen goes fully dark with no 0.2 step.
        handler.postDelayed(hideRunnable,5000);
    }

    @Override
    public final void onHide() {
        super.onHide();
        // Both runnables are removed before being dropped; nulling alone would leave a queued
        // brightness change that fires after the state is hidden.
        if(dimRunnable != null){
            handler.removeCallbacks(dimRunnable);
            handler.removeCallbacks(hideRunnable);
            dimRunnable = null;
            hideRunnable = null;
        }
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Consumes no key, back included, while locked.
        return false;
    }

    @Override
    protected final boolean onTouchEvent(MotionEvent ev) {
        if(ev != null){
            // A touch restores the brightness; releasing starts the dimming again
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                handler.removeCallbacks(dimRunnable);
                handler.removeCallbacks(hideRunnable);
                videoWindow.setBrightness(-1f);
            }else if(ev.getAction() == MotionEvent.ACTION_UP){
                // Release queues dimRunnable rather than hideRunnable: dim to 0.2 after three
                // seconds, dark five seconds after that.
                handler.postDelayed(dimRunnable, 3000);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * With max 100, getMax()/9 is 11 by integer division: from lastProgress 20, a value of 31 is
     * accepted and 32 snaps back to 20. Downward moves always pass. This callback also runs for
     * programmatic setProgress calls, the snap-back and the reset on release included.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reject jumps of more than a ninth of the bar so the slider has to be dragged
        if(progress > lastProgress + lockSeekBar.getMax() / 9){
            lockSeekBar.setProgress(lastProgress);
        }else {
            lockSeekBar.setProgress(progress);
            lastProgress = progress;
            // Every accepted change first returns all four icons to normal size, then enlarges at
            // most one at once (duration 0) for the thumb's zone; 30 and below and the bounds 48,
            // 66 and 84 enlarge none.
            lockPlay.animate().scaleX(1).scaleY(1);
            lockPlayPrevious.animate().scaleX(1).scaleY(1);
            lockPlayNext.animate().scaleX(1).scaleY(1);
            lockClose.animate().scaleX(1).scaleY(1);
            if(progress > 30 && progress < 48){
                lockPlay.animate().scaleX(1.5f).scaleY(1.5f).setDuration(0);
            }else if(progress > 48 && progress < 66){
                lockPlayPrevious.animate().scaleX(2f).scaleY(2f).setDuration(0);
            }else if(progress > 66 &&  progress < 84){
                lockPlayNext.animate().scaleX(2f).scaleY(2f).setDuration(0);
            }else if(progress > 84){
                lockClose.animate().scaleX(1.5f).scaleY(1.5f).setDuration(0);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Restoring lastProgress keeps the thumb from jumping to where the finger lands; the tip
        // hides and the control icons show for the drag.
        lockSeekBar.setProgress(lastProgress);
        DisplayUtils.setVisibilityIfChanged(slide_tip_tv, View.GONE);
        DisplayUtils.setVisibilityIfChanged(control_view, View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        DisplayUtils.setVisibilityIfChanged(slide_tip_tv, View.VISIBLE);
        DisplayUtils.setVisibilityIfChanged(control_view, View.GONE);
        int progress = seekBar.getProgress();
        // A release at the maximum leaves lastProgress at 100 here, but the setProgress(0) below
        // goes through onProgressChanged, which accepts the drop and stores 0.
        if(progress != seekBar.getMax()){
            lastProgress = 0;
            lockSeekBar.setProgress(lastProgress);
        }
        new StringBuilder("onStopTrackingTouch : ").append(progress);
        // The release position selects the action of the control under it
        if(progress > 30 && progress < 48 ){
            if(presenter.isPlaying()){
                presenter.pause();
            }else {
                presenter.play();
            }
        }else if(progress > 48 && progress < 66 ){
            presenter.previous();
        }else if(progress > 66 && progress < 84){
            presenter.next();
        }else if(progress > 84){
            videoWindow.showBottom();
        }
        seekBar.setProgress(0);
    }

    @Subscribe
    public void onTimeOffEvent(DurationEvent event){
        boolean completed = event.completed;
        String time = completed?TimeFormatter.format(event.duration) + context.getString(R.string.time_off_music):"";
        timeOff_tv.setText(time);
    }
}
