/*
 * Runs the floating player in a bottom-strip mode. show() reshapes the shared floating window into
 * a full-width strip as tall as the player, then adds or updates it through the window manager,
 * and hide() collapses the bottom bar again. Between show() and hide() the object is registered on
 * the event bus, so playback events refresh the play icon. Touch handling turns horizontal swipes
 * into pause or play and a long upward drag into a switch to the full window, and a separate lock
 * tip overlay can be added and removed on its own.
 */
package com.lanvevan.free.view.floating;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.utils.FlagUtils;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

public class FloatingStatebottom extends FloatingState {
    private static final String TAG = FloatingStatebottom.class.getSimpleName();

    /**
     * The key "alert" is the same string updateUI() compares with the presenter's window mode, so
     * the two must change together.
     */
    @Override
    public String getStateKey() {
        return "alert";
    }

    /**
     * These fields are filled by FloatingStatebottom_ViewBinding when the constructor calls
     * ButterKnife.bind, and they are null before that and after unbind.
     */
    @BindView(R.id.floating_player_container)
    FloatingLayout floatLayout;
    @BindView(R.id.title_bar)
    RelativeLayout titleLayout;
    @BindView(R.id.floating_tab_window)
    FloatingTabWindow floatingTabWindow;
    @BindView(R.id.mv_bottom_bar)
    LinearLayout mv_bottom_bar;

    @BindView(R.id.youtube_player)
    YouTubePlayerView youTubePlayerView;

    @BindView(R.id.youtube_play_pause)
    ImageView youtube_play_pause;
    @BindView(R.id.youtube_close)
    ImageView youtube_close;
    @BindView(R.id.backSmallWindow)
    ImageView backSmallWindow;
    @BindView(R.id.backbottom)
    ImageView backbottom;

    @BindView(R.id.youtube_player_im)
    ImageView player_im;
    @BindView(R.id.youtube_player_path)
    TextView player_path;
    @BindView(R.id.youtube_player_type)
    TextView player_type;
    @BindView(R.id.floating_play)
    ImageView playButton;
    @BindView(R.id.lock_screen_layout)
    RelativeLayout lockScreenLayout;
    @BindView(R.id.gray_layout)
    RelativeLayout gray_layout;
    @BindView(R.id.lock_title)
    TextView lock_title;
    @BindView(R.id.video_title_layout)
    RelativeLayout video_title_layout;

    /**
     * Set on ACTION_DOWN and cleared once a swipe or upward drag has acted, so one gesture
     * triggers at most one play, pause or window switch.
     */
    private boolean hasTouch;


    public FloatingStatebottom(FloatingVideoWindow floatingVideoWindow, MvPlayerPresenter presenter) {
        super(floatingVideoWindow, presenter);
        // Binds against the floating window's own view tree, so every bound id must exist in that
        // window's layout or binding fails here.
        ButterKnife.bind(this, floatingVideoWindow);
        tipLayoutParams = new WindowManager.LayoutParams();
    }

    @Override
    public void show() {
        super.show();
        EventBusHelper.getInstance();
        // Paired with unregister in hide(), so events posted while this state is hidden are not
        // delivered here.
        EventBusHelper.register(this);

        // Hides the title, lock, tab and pause controls so only the player and the bottom bar with
        // its back button show. INVISIBLE keeps backSmallWindow and youtube_close taking up layout
        // space, while GONE removes the others.
        video_title_layout.setVisibility(View.GONE);
        youTubePlayerView.setMiniMode(true);
        lock_title.setVisibility(View.GONE);
        lockScreenLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        floatingTabWindow.setVisibility(View.GONE);
        mv_bottom_bar.setVisibility(View.VISIBLE);
        backSmallWindow.setVisibility(View.INVISIBLE);
        youtube_close.setVisibility(View.INVISIBLE);
        youtube_play_pause.setVisibility(View.GONE);

        backbottom.setVisibility(View.VISIBLE);
        gray_layout.setVisibility(View.GONE);
        // The same params object is given to the player view and its placeholder image, so both
        // get the floatwidth by floatheight size with no top margin.
        RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        playerParams.width = (int) floatingWindow.getResources().getDimension(R.dimen.floatwidth);
        playerParams.height = (int) floatingWindow.getResources().getDimension(R.dimen.floatheight);
        playerParams.topMargin = 0;
        youTubePlayerView.setLayoutParams(playerParams);
        player_im.setLayoutParams(playerParams);
        player_path.setVisibility(View.GONE);
        player_type.setVisibility(View.GONE);

        Analytics.trackBottomWindow();

        // Reuses the window's existing params when it has them. New params get the presenter's
        // window type, RGBA_8888 format and hardware acceleration.
        windowParams = (WindowManager.LayoutParams) floatingWindow.getLayoutParams();
        if (windowParams == null) {
            windowParams = new WindowManager.LayoutParams(presenter.getWindowType());
            windowParams.format = PixelFormat.RGBA_8888;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        }

        // Example: on a 1080 px wide screen where floatwidth is 480 px and 8 dp converts to 24 px,
        // x = 1080 − 480 − 24 = 576. y is set to the full screen height, measured from the top
        // because of TOP gravity.
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        float width = floatingWindow.getResources().getDimension(R.dimen.floatwidth);
        float padding = DisplayUtils.dpToPx(8.0F);
        windowParams.x = (int) (DisplayUtils.getScreenWidth() - width - padding); //right
        windowParams.y = DisplayUtils.getScreenHeight();

        // Not focusable, so key input keeps going to what is beneath. The window spans the full
        // width but is only as tall as the player set above.
        windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = playerParams.height;

        floatingWindow.setLayoutParams(windowParams);

        // A window that is already attached is updated in place, because addView on an attached
        // view throws.
        if (floatingWindow.getParent() != null) {
            windowManager.updateViewLayout(floatingWindow, windowParams);
        } else {
            windowManager.addView(floatingWindow, windowParams);
        }

        // Sets the play icon at once rather than waiting for the next playback event.
        updateUI();

    }

    @Override
    public void hide() {
        super.hide();

        mv_bottom_bar.setVisibility(View.GONE);

        // Re-applies the current params so the window manager lays the window out again without
        // the bottom bar.
        windowManager.updateViewLayout(floatingWindow, floatingWindow.getLayoutParams());

        EventBusHelper.getInstance();
        EventBusHelper.unregister(this);

    }

    @Override
    public boolean isFloatingEnabled() {
        return true;
    }

    /**
     * Returns true from the first move past the touch slop onward, so the gesture is consumed once
     * it counts as a drag. A plain tap returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onDrag = false;

        int deltaX, deltaY;
        switch (event.getAction()) {
            // Raw screen coordinates are used so the deltas do not depend on the view's own
            // position.
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                isDragging = false;
                hasTouch = true;
                new StringBuilder("touchX:").append(touchX).append(" touchY :").append(touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = (int) event.getRawX() - touchX;
                deltaY = (int) event.getRawY() - touchY;
                // Once either axis passes touchSlop, isDragging stays true until the next
                // ACTION_DOWN.
                if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                    isDragging = true;
                }

                if (isDragging && hasTouch) {
                    // With animations on, the play or pause call waits 300 ms for the slide-out
                    // before sliding back in from the other side. When FlagUtils says to skip, the
                    // call runs with no delay and no animation.
                    long delay = 300;
                    boolean anim = true;
                    if (FlagUtils.shouldSkipAnimation()) {
                        delay = 0;
                        anim = false;
                    }
                    // The threshold is a fifth of the container width. For a 500 px container, a
                    // drag of more than 100 px to the right pauses and more than 100 px to the
                    // left plays.
                    if (deltaX > floatLayout.getMeasuredWidth() / 5) {
                        if (anim) {
                            DisplayUtils.playAnimation(floatLayout, R.anim.trans_out_right);
                        }
                        final boolean finalAnim = anim;
                        floatLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.pause();
                                if (finalAnim) {
                                    DisplayUtils.playAnimation(floatLayout, R.anim.trans_in_left);
                                }
                            }
                        }, delay);
                        hasTouch = false;
                    } else if (deltaX < -floatLayout.getMeasuredWidth() / 5) {
                        if (anim) {
                            DisplayUtils.playAnimation(floatLayout, R.anim.trans_out_left);
                        }
                        final boolean finalAnim = anim;
                        floatLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.play();
                                if (finalAnim) {
                                    DisplayUtils.playAnimation(floatLayout, R.anim.trans_in_right);
                                }
                            }
                        }, delay);
                        hasTouch = false;
                    }
                }

                // An upward drag of more than twice the container height switches to the full
                // window, so with a 150 px container deltaY must drop below −300. It fires only if
                // no swipe has already cleared hasTouch in this gesture.
                if (isDragging && hasTouch && deltaY < -floatLayout.getMeasuredHeight() * 2) {
                    floatingWindow.showWindow();
                    hasTouch = false;
                }

                onDrag = isDragging;
                break;
            case MotionEvent.ACTION_UP:
                new StringBuilder("onTouch ActionUp, isDragging:").append(isDragging);
                // ACTION_UP does not reset isDragging; the next ACTION_DOWN does.
                onDrag = isDragging;
                break;
            default:
                break;
        }
        return onDrag;
    }

    /**
     * Otto delivers UserPlayingEvent here only while this object is registered, between show() and
     * hide().
     */
    public
    @Subscribe
    void onPlaybackEvent(UserPlayingEvent event) {
        updateUI();
    }

    private void updateUI() {
        // toSafeString guards against a null window mode. The icon changes only while the
        // presenter is in this state's mode, showing the stop icon during playback and the play
        // icon otherwise.
        if ("alert".equals(StringUtils.toSafeString(presenter.windowMode))) {
            new StringBuilder("updateUI:").append(presenter.isPlaying());
            playButton.setImageResource(presenter.isPlaying() ? R.mipmap.icon_stop_1 : R.mipmap.icon_play_1);
        }
    }

    /**
     * Created lazily by showLockTip() and kept, so later calls reuse the inflated layout and its
     * params.
     */
    private RelativeLayout tipLayout;
    private WindowManager.LayoutParams tipLayoutParams;

    /**
     * Inflates the tip once and adds it only when it is not already attached, so repeated calls
     * never add it twice. A click anywhere on the tip removes it.
     */
    public void showLockTip() {
        if (tipLayout == null) {
            tipLayout = (RelativeLayout) LayoutInflater.from(floatingWindow.getContext()).inflate(R.layout.de_lock_tip, null, false);
            // Full width, centred at the bottom, non-focusable and translucent, so it overlays
            // content without taking key focus.
            tipLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    presenter.getWindowType(),
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            tipLayoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        }
        if (tipLayout.getParent() == null) {
            windowManager.addView(tipLayout, tipLayoutParams);
        }
        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLockTip();
            }
        });
    }

    /**
     * Does nothing when the tip was never created or has already been removed.
     */
    public void hideLockTip() {
        //hide
        if (tipLayout != null && tipLayout.getParent() != null) {
            windowManager.removeView(tipLayout);
        }
    }

    @OnClick
    public void onPlayButtonClick() {
        new StringBuilder("onPlayButtonClick playing:").append(presenter.currentEntity);
        // With no current entity the click is ignored, and otherwise it toggles between pause and
        // play. The listener is attached to R.id.floating_play by FloatingStatebottom_ViewBinding.
        if (presenter.currentEntity != null) {
            if (presenter.isPlaying()) {
                presenter.pause();
            } else {
                presenter.play();
            }
        }
    }
}
