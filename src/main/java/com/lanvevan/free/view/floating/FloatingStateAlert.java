/*
 * Runs the floating video window in its small "alert" form. The player shrinks to the
 * floatwidth/floatheight dimensions and the window is anchored top-left at a remembered or default
 * screen position, where the user can drag it. onEnter registers with the event bus and uses the
 * presenter plus a remote-config flag to decide whether the window should start hidden. onExit
 * makes the window visible again and unregisters. Player events from the bus re-run the layout, so
 * the window hides or shows as playback changes. While dragging, a full-width strip appears at the
 * bottom of the screen, and releasing over it closes the player through the presenter.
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
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.PlayerPlayingEvent;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

public class FloatingStateAlert extends FloatingState {
    private static final String TAG = FloatingStateAlert.class.getSimpleName();
    @BindView(R.id.floating_player_container)
    FloatingLayout floatLayout;
    @BindView(R.id.title_bar)
    RelativeLayout titleLayout;
    @BindView(R.id.floating_tab_window)
    FloatingTabWindow floatingTabWindow;
    @BindView(R.id.youtube_player)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.mv_bottom_bar)
    LinearLayout mv_bottom_bar;
    @BindView(R.id.backSmallWindow)
    ImageView backSmallWindow;
    @BindView(R.id.backbottom)
    ImageView backbottom;
    @BindView(R.id.youtube_close)
    ImageView youtube_close;
    @BindView(R.id.youtube_play_pause)
    ImageView youtube_play_pause;
    @BindView(R.id.lock_screen_layout)
    RelativeLayout lockScreenLayout;
    @BindView(R.id.video_title_layout)
    RelativeLayout video_title_layout;
    @BindView(R.id.gray_layout)
    RelativeLayout gray_layout;
    @BindView(R.id.lock_title)
    TextView lock_title;
    @BindView(R.id.youtube_player_im)
    ImageView player_im;
    @BindView(R.id.youtube_player_path)
    TextView player_path;
    @BindView(R.id.youtube_player_type)
    TextView player_type;
    /**
     * Inflated on the first drag move and then reused. It is added to the window manager during a
     * drag and removed on release.
     */
    private RelativeLayout closeBackgroundLayout;
    /**
     * The empty instance made in the constructor is replaced with real parameters when the close
     * strip is first inflated.
     */
    private WindowManager.LayoutParams closeLayoutParams;
    /**
     * Set in onEnter. applyAlertLayout consumes it once: it hides the window and resets the flag,
     * so later layout passes are not forced hidden by it.
     */
    private boolean hideWhenStopped;

    public FloatingStateAlert(FloatingVideoWindow window, MvPlayerPresenter presenter) {
        super(window, presenter);
        // Fills the annotated fields from views inside the window, so the window must already
        // contain every bound id.
        ButterKnife.bind(this, window);
        closeLayoutParams = new WindowManager.LayoutParams();
    }

    @Override
    public final String getStateName() {
        return "alert";
    }

    @Override
    public void onEnter() {
        super.onEnter();
        EventBusHelper.init();
        EventBusHelper.register(this);
        // Because of && short-circuiting, the remote flag is only read when neither YouTube nor
        // the presenter's own player is playing.
        if (!presenter.isYoutubePlaying && !presenter.isPlaying() && presenter.remoteConfig.remoteConfig.getBoolean("bool_hide_on_out_stopping_app", "configns:firebase")) {
            hideWhenStopped = true;
        } else {
            hideWhenStopped = false;
        }
        // Must run after hideWhenStopped is set, because applyAlertLayout reads it to decide
        // whether to hide.
        applyAlertLayout();
    }

    @Override
    public void onExit() {
        super.onExit();
        // Makes sure any hiding done by this state does not carry over into the next state.
        setWindowHidden(false);
        EventBusHelper.init();
        EventBusHelper.unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used instead of view-relative ones because the window
                // itself moves under the finger.
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                isDragging = false;
                new StringBuilder("touchX:").append(touchX).append(" touchY :").append(touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                int deltaX = newX - touchX;
                int deltaY = newY - touchY;
                // Once movement on either axis reaches touchSlop, isDragging stays true until the
                // next ACTION_DOWN. For example, with touchSlop 8, a move of 5 px across and 9 px
                // down starts a drag.
                if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // Centres the window on the finger. For example, rawX 500 with a measured
                    // width of 300 gives x = 350. The y value also drops the status bar height.
                    layoutParams.x = (int) event.getRawX() - floatLayout.getMeasuredWidth() / 2;
                    layoutParams.y = (int) event.getRawY() - floatLayout.getMeasuredHeight() / 2 - DisplayUtils.getStatusBarHeight();
                    // The margin is an eighth of the status bar height; for example, an 80 px bar
                    // gives a 10 px margin.
                    int margin = DisplayUtils.getStatusBarHeight() >> 3;
                    // An x below the full status bar height snaps to the smaller margin. With an
                    // 80 px bar, x = 50 becomes 10.
                    if (layoutParams.x < DisplayUtils.getStatusBarHeight()) {
                        layoutParams.x = margin;
                    }
                    if (layoutParams.x > DisplayUtils.getScreenWidth() - floatLayout.getMeasuredWidth() - DisplayUtils.getStatusBarHeight()) {
                        layoutParams.x = DisplayUtils.getScreenWidth() - floatLayout.getMeasuredWidth() - margin;
                    }
                    if (layoutParams.y < DisplayUtils.getStatusBarHeight()) {
                        layoutParams.y = margin;
                    }
                    // Keeps the window's bottom edge at least one margin above the screen height
                    // minus the status bar.
                    if (layoutParams.y > DisplayUtils.getScreenHeight() - DisplayUtils.getStatusBarHeight() - floatLayout.getMeasuredHeight() - margin) {
                        layoutParams.y = DisplayUtils.getScreenHeight() - DisplayUtils.getStatusBarHeight() - floatLayout.getMeasuredHeight() - margin;
                    }
                    windowManager.updateViewLayout(window, layoutParams);
                    // Inflated once with no parent. It is full width and wraps its height, and it
                    // is not focusable, so it never takes key focus from other windows.
                    if (closeBackgroundLayout == null) {
                        closeBackgroundLayout = (RelativeLayout) LayoutInflater.from(window.getContext()).inflate(R.layout.close_background, null, false);
                        closeLayoutParams = new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                presenter.getWindowType(),
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSLUCENT);
                        closeLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    }
                    // The strip's colour shows whether letting go now would close the player.
                    if (isAtBottom()) {
                        if (closeBackgroundLayout != null) {
                            closeBackgroundLayout.setBackgroundColor(0xE6FF6347);
                        }
                    } else {
                        if (closeBackgroundLayout != null) {
                            closeBackgroundLayout.setBackgroundColor(0xE625CB8A);
                        }
                    }
                    // Added only when not yet attached, so repeated ACTION_MOVE events do not add
                    // it twice.
                    if (closeBackgroundLayout.getParent() == null) {
                        windowManager.addView(closeBackgroundLayout, closeLayoutParams);
                    }
                }
                // Reports the event as handled only when the gesture has become a drag.
                result = isDragging;
                break;
            case MotionEvent.ACTION_UP:
                new StringBuilder("onTouch ActionUp, isDragging:").append(isDragging);
                // A touch that never passed touchSlop counts as a tap and is forwarded as a click
                // on the window.
                if (!isDragging) {
                    window.performClick();
                } else {
                    // isAtBottom is safe here because isDragging is only set in ACTION_MOVE, which
                    // inflates closeBackgroundLayout first.
                    if (isAtBottom()) {
                        presenter.close();
                    }
                    if (closeBackgroundLayout != null && closeBackgroundLayout.getParent() != null) {
                        windowManager.removeView(closeBackgroundLayout);
                    }
                }
                // The position comes from where the window actually is on screen, minus the status
                // bar to match the layoutParams.y convention. applyAlertLayout reuses it the next
                // time the window is laid out.
                int[] location = new int[2];
                window.getLocationOnScreen(location);
                positionX = location[0];
                positionY = location[1] - DisplayUtils.getStatusBarHeight();
                result = isDragging;
                break;
        }
        return result;
    }

    @Subscribe
    public void onPlayingEvent(UserPlayingEvent e) {
        // Refreshes the play/pause icon first, then re-checks whether the window should be hidden.
        updateUI();
        applyAlertLayout();
    }

    @Subscribe
    public void onPlayerStatusEvent(PlayerPlayingEvent e) {
        applyAlertLayout();
    }


    private void updateUI() {
        new StringBuilder("updateUI:").append(presenter.isPlaying());
        // Does nothing unless the presenter's current window mode maps to this state's name.
        if ("alert".equals(StringUtils.getStateName(presenter.windowMode))) {
            if (presenter.isPlaying()) {
                youtube_play_pause.setImageResource(R.mipmap.icon_stop);
            } else {
                youtube_play_pause.setImageResource(R.mipmap.icon_play);
            }
        }
    }

    private void applyAlertLayout() {
        if ("alert".equals(StringUtils.getStateName(presenter.windowMode))) {
            // && binds tighter than ||, so the window hides on a pending hideWhenStopped, on
            // screen-locked play, or when the current item can play and either is not playing or
            // the non-YouTube flag is set. For example, not locked, canPlayCurrent true, playing,
            // and flag false gives a shown window.
            if (hideWhenStopped || presenter.isScreenLockedPlay() || presenter.canPlayCurrent() && (!presenter.isPlaying() || presenter.remoteConfig.remoteConfig.getBoolean("bool_hide_on_playing_non_youtube", "configns:firebase"))) {
                hideWhenStopped = false;
                setWindowHidden(true);
                return;
            }
            setWindowHidden(false);
            youTubePlayerView.setFloatingMode(true);
            video_title_layout.setVisibility(View.VISIBLE);
            lock_title.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            floatingTabWindow.setVisibility(View.GONE);
            backSmallWindow.setVisibility(View.VISIBLE);
            backbottom.setVisibility(View.INVISIBLE);
            youtube_close.setVisibility(View.VISIBLE);
            youtube_play_pause.setVisibility(View.VISIBLE);
            mv_bottom_bar.setVisibility(View.GONE);
            lockScreenLayout.setVisibility(View.GONE);
            gray_layout.setVisibility(View.GONE);
            // The same params object goes to both the player and its image, so they overlap at the
            // same size.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) youTubePlayerView.getLayoutParams();
            params.width = (int) window.getResources().getDimension(R.dimen.floatwidth);
            params.height = (int) window.getResources().getDimension(R.dimen.floatheight);
            params.topMargin = 0;
            youTubePlayerView.setLayoutParams(params);
            player_im.setLayoutParams(params);
            player_path.setVisibility(View.GONE);
            player_type.setVisibility(View.GONE);

            // Reuses the window's existing parameters and only builds new ones when it has none.
            layoutParams = (WindowManager.LayoutParams) window.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams(presenter.getWindowType());
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            }
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            float widthFloat = window.getResources().getDimension(R.dimen.floatwidth);
            // A stored position of exactly 0 counts as unset. The default is screen width minus
            // float width minus 35 dp; for example, 1080 − 600 − 105 (35 dp at density 3) gives
            // 375.
            layoutParams.x = positionX != 0 ? positionX : (int) (DisplayUtils.getScreenWidth() - widthFloat - DisplayUtils.dpToPx(35.0F));
            layoutParams.y = positionY != 0 ? positionY : DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(150.0F);
            layoutParams.width = params.width;
            // The window is 20 dp taller than the player, leaving room beyond the video.
            layoutParams.height = params.height + DisplayUtils.dpToPx(20.0F);


            //Update the layout with new layout params
            window.setLayoutParams(layoutParams);

            // Updates the window in place when it is attached and adds it otherwise, so the same
            // path works after the window was removed.
            if (window.getParent() != null) {
                layoutParams.format = PixelFormat.RGBA_8888;
                windowManager.updateViewLayout(window, layoutParams);
            } else {
                //Add it again to the window manager
                windowManager.addView(window, layoutParams);
            }
            // Keeps the play/pause icon in step with the current playback state after each layout
            // pass.
            updateUI();
        }
    }

    @OnClick
    public void onPlayButtonClick() {
        new StringBuilder("onPlayButtonClick playing:").append(presenter.currentEntity);
        if (presenter.currentEntity != null) {
            if (presenter.isPlaying()) {
                presenter.pause();
            } else {
                presenter.play();
            }
        }
    }

    // True when the dragged window reaches the close area at the bottom of the screen
    private boolean isAtBottom() {
        // Adding the status bar height turns y back into screen coordinates. The window counts as
        // at the bottom once its top passes screen height minus window height minus strip height.
        // For example, 1920 − 300 − 200 = 1420.
        return layoutParams.y + DisplayUtils.getStatusBarHeight() >= DisplayUtils.getScreenHeight() - window.getHeight() - closeBackgroundLayout.getHeight();
    }
}
