/*
 * Switches the floating video window to fill the screen. On enter it hides the status bar and the
 * overlay chrome, stretches the player, its image and its path view to match the parent, and
 * clears FLAG_NOT_FOCUSABLE so the window can take input focus and key events. A back key press
 * goes to the small alert form or to the normal window, depending on
 * presenter.isFloatingRequested. Leaving the state posts a NetworkChangeEvent on the bus and asks
 * the player view to exit full screen.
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

import com.lanvevan.free.R;
import com.lanvevan.free.activity.NoStatusbarActivity;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.NetworkChangeEvent;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

public class FloatingStateFullScreen extends FloatingState {

    private static final String TAG = FloatingStateFullScreen.class.getSimpleName();
    @BindView(R.id.video_title_layout)
    RelativeLayout video_title_layout;
    @BindView(R.id.title_bar)
    RelativeLayout titleLayout;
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
    @BindView(R.id.backbottom)
    ImageView backbottom;
    @BindView(R.id.youtube_player_im)
    ImageView player_im;
    @BindView(R.id.youtube_player_path)
    TextView player_path;
    @BindView(R.id.youtube_player_type)
    TextView player_type;

    private final FloatingVideoWindow videoWindow;
    /**
     * Fetched from the window's context and used to add the window or update its layout.
     */
    private WindowManager systemWindowManager;

    public FloatingStateFullScreen(FloatingVideoWindow window, MvPlayerPresenter presenter) {
        super(window, presenter);
        this.videoWindow = window;
        ButterKnife.bind(this, this.videoWindow);
        systemWindowManager = (WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public final String getStateName() {
        return "window";
    }


    @Override
    public void onEnter() {
        super.onEnter();
        NoStatusbarActivity.hideStatusBar(videoWindow.getContext());
        video_title_layout.setVisibility(View.GONE);
        youTubePlayerView.setFloatingMode(false);
        lock_title.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        floatingTabWindow.setVisibility(View.GONE);
        lockScreenLayout.setVisibility(View.GONE);
        gray_layout.setVisibility(View.GONE);
        // One params object is shared by the player, its image and the path view, so all three
        // fill the parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.topMargin = 0;
        youTubePlayerView.setLayoutParams(params);
        player_im.setLayoutParams(params);
        player_path.setLayoutParams(params);
        player_type.setVisibility(View.VISIBLE);

        // Reuses the window's existing parameters; new ones are built only when the window has
        // none yet.
        layoutParams = (WindowManager.LayoutParams) window.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(presenter.getWindowType());
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        }
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The alert state sets FLAG_NOT_FOCUSABLE. Clearing it here lets the full-screen window
        // receive keys such as back.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //Update the layout with new layout params
        window.setLayoutParams(layoutParams);
        if (window.getParent() != null) {
            // window.getLayoutParams() returns the object that was just set, so this applies the
            // full-screen values.
            systemWindowManager.updateViewLayout(window, window.getLayoutParams());
        } else {
            //Add it again to the window manager
            systemWindowManager.addView(window, window.getLayoutParams());
        }
        // Replaced on every enter. Tapping the image toggles full screen through the window.
        backbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.toggleFullscreen();
            }
        });
    }


    @Override
    public void onExit() {
        super.onExit();
        EventBusHelper.init();
        // Posted before the player view leaves full screen.
        EventBusHelper.post(new NetworkChangeEvent());
        youTubePlayerView.exitFullScreen();
    }


    @Override
    public boolean consumesBackPress() {
        // Tells the caller this state takes back presses, which onKeyEvent then handles.
        return true;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // if back key was pressed...
        boolean handled = false;
        // Only ACTION_DOWN is handled, so the matching ACTION_UP returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returns to the alert form when floating was requested, and to the normal window
            // otherwise.
            if (presenter.isFloatingRequested) {
                window.showAlert();
            } else {
                window.showWindow();
            }
            handled = true;
        }
        return handled;
    }
}
