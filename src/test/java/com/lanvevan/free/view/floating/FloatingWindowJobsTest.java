/*
 * Robolectric tests of the floating player's full window state, run against the stub server that
 * the stubbed application starts. The @Before method fetches the stub's FM tracks with a Retrofit
 * client, keeps up to three that are not MP3, and hands them to the app's injected player
 * presenter. It then shows the floating window and taps the player container, so each test begins
 * in the window state. Tests click controls, dispatch synthetic touch events or call gesture
 * handlers directly, then check the presenter's current entity and play list and the window's
 * active state. Because the looper is paused, every action is followed by idle() before anything
 * is asserted.
 */
package com.lanvevan.free.view.floating;

import static com.lanvevan.free.AppLauncher.ids;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.lanvevan.free.AppLauncher;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.view.mv.MvListAdapter;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The floating window's window state, opened by a tap on the bottom strip after a list starts
 * playing (setup as in MvPlayerPresenterTest), with the stub server's FM videos as the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.StubbedApplication.class, qualifiers = "xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class FloatingWindowJobsTest {

    /**
     * Retrofit client on the stub server's base URL; the related-tab test also uses it to build
     * the expected related list.
     */
    private MVRequestInterface api;
    /**
     * The videos handed to setPlaylist; tests compare presenter state to these same instances with
     * assertSame, so they must stay the objects that were passed in.
     */
    private List<MVEntity> videos;
    /**
     * Player presenter taken from a probe window after injection; the window under test is read
     * from it.
     */
    private MvPlayerPresenter presenter;
    /**
     * The presenter's floating window; its activeState field tells which state (window, lock
     * screen or bottom) is showing.
     */
    private FloatingVideoWindow window;

    @Before
    public void openWindowState() throws Exception {
        // Reports the overlay permission as granted before the floating window is shown.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        api = new Retrofit.Builder().baseUrl(((AppLauncher.StubbedApplication) app).stub.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(MVRequestInterface.class);
        // execute() runs the request synchronously on the test thread; MP3 entries are dropped and
        // at most three are kept, which the tests index as 0 to 2.
        videos = MvConverter.fmItemsToMvEntities(api.getFMTracks("ja", "").execute().body().getData(), false, null)
                .stream().filter(e -> !e.isMp3()).limit(3).collect(Collectors.toList());
        // The probe exists only to receive injection; its playbackController is the presenter, and
        // floatingWindow is read only after init(null).
        FloatingVideoWindow probe = new FloatingVideoWindow(app, null);
        ((MainApplication) app).appComponent.inject(probe);
        presenter = probe.playbackController;
        presenter.init(null);
        window = presenter.floatingWindow;
        // The list starts at index 0, so one next step lands on videos.get(1).
        presenter.setPlaylist(videos, 0, "search");
        // Shows the floating window over a plain activity that setup() has taken through its whole
        // start lifecycle.
        presenter.showFloating(Robolectric.buildActivity(Activity.class).setup().get(), true);
        // Runs posted work and the next frame, so the window is laid out before its container is
        // tapped.
        idle();
        window.findViewById(R.id.floating_player_container).performClick();
        idle();
        // Every test relies on this starting state; if it fails here, each test fails before
        // running its own steps.
        assertSame(window.windowState, window.activeState);
    }

    @After
    public void tearDown() {
        ((AppLauncher.StubbedApplication) RuntimeEnvironment.getApplication()).stub.stop();
    }

    /** Job 16: the player tab's next/previous buttons step the list; the mode button cycles and stores the mode. */
    @Test
    public void controlButtonsStepTheListAndCycleThePlayMode() {
        View control = window.findViewById(R.id.video_control_container);
        // From index 0, next moves to videos.get(1) and previous returns to videos.get(0);
        // assertSame checks identity, not equality.
        click(control.findViewById(R.id.play_next));
        assertSame(videos.get(1), presenter.currentEntity);
        click(control.findViewById(R.id.play_previous));
        assertSame(videos.get(0), presenter.currentEntity);

        // Reads the stored mode after each of three clicks, so the array records the whole cycle
        // back to where it began.
        int[] modes = new int[3];
        for (int i = 0; i < 3; i++) {
            click(control.findViewById(R.id.play_mode));
            // The value saved under this settings key after each click, with 0 returned when
            // nothing is stored.
            modes[i] = presenter.settings.get("B0F499FC0F9287EA82135C1C4F18196B", 0);
        }
        // order -> single -> random (the list restarts shuffled from its first item) -> order
        assertArrayEquals(new int[]{2, 3, 1}, modes);
        // After the full cycle the index is 0 and the list still holds exactly the three videos;
        // sets are compared because the shuffle may have reordered them.
        assertEquals(0, presenter.playIndex);
        assertEquals(new HashSet<>(videos), new HashSet<>(presenter.playlist));
    }

    /** Random mode restarts playback at the shuffled list's first item. */
    @Test
    public void randomModeRestartsPlaybackAtTheShuffledFirstItem() {
        // Cast to the view class to reach its inner player and its WebView child.
        YouTubePlayerView youtube = (YouTubePlayerView) presenter.youtubePlayer;
        // Marks the embedded player ready before the mode clicks, because the check below reads
        // the JavaScript the WebView evaluated.
        youtube.youTubePlayer.ready();
        idle();
        View mode = window.findViewById(R.id.video_control_container).findViewById(R.id.play_mode);
        click(mode); // single
        click(mode); // random
        // The current entity is whatever ended up first after shuffling, not a fixed video.
        assertSame(presenter.playlist.get(0), presenter.currentEntity);
        // The WebView is the player view's first child; Robolectric's shadow records the last
        // script passed to evaluateJavascript.
        String loaded = shadowOf((WebView) youtube.getChildAt(0)).getLastEvaluatedJavascript();
        // The script itself is the failure message, so a failure shows what was loaded instead.
        assertTrue(loaded, loaded.startsWith("loadVideo('" + presenter.currentEntity.getId() + "'"));
    }

    /** Job 17: the control's lock icon opens the lock screen; sliding into the exit band returns to bottom. */
    @Test
    public void lockIconLocksAndTheSlideBarsExitBandReturnsToBottom() {
        // The lock icon switches to the lock screen state, which shows the lock layout and hides
        // the tab window.
        click(window.findViewById(R.id.video_control_container).findViewById(R.id.lock_im));
        assertSame(window.lockScreenState, window.activeState);
        assertEquals(View.VISIBLE, window.findViewById(R.id.lock_screen_layout).getVisibility());
        assertEquals(View.GONE, window.floating_tab_window.getVisibility());

        // Positions are in the seek bar's own coordinates: x starts at the left padding and width
        // is the track without its paddings. With a 1000 px track and 30 px left padding, 90
        // percent is at x = 930.
        SeekBar slide = (SeekBar) window.findViewById(R.id.lock_seek_bar);
        float left = slide.getPaddingLeft();
        float width = slide.getWidth() - left - slide.getPaddingRight();
        long t = SystemClock.uptimeMillis();
        // Pressed at the track start, then moved in 5 percent steps up to 90 as a real drag would;
        // each event's time rises by p ms.
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, 10, 0));
        for (int p = 5; p <= 90; p += 5) {
            slide.dispatchTouchEvent(MotionEvent.obtain(t, t + p, MotionEvent.ACTION_MOVE, left + width * p / 100f, 10, 0));
        }
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, left + width * 0.9f, 10, 0));
        // Lets the state change posted by the release run before the bottom state is checked.
        idle();
        assertSame(window.bottomState, window.activeState);
    }

    /** On the lock screen, releasing the slider on the next or previous icon steps the list. */
    @Test
    public void lockSlidersNextAndPreviousBandsStepTheList() {
        // Enters the lock screen the same way as the test above.
        click(window.findViewById(R.id.video_control_container).findViewById(R.id.lock_im));
        SeekBar slide = (SeekBar) window.findViewById(R.id.lock_seek_bar);
        // slideTo starts each drag from 0, so the 57 percent drag moves through 5 to 55 and
        // releases at 57.
        slideTo(slide, 75);
        assertSame(videos.get(1), presenter.currentEntity);
        slideTo(slide, 57);
        assertSame(videos.get(0), presenter.currentEntity);
        // Stepping the list from the slider leaves the lock screen showing.
        assertSame(window.lockScreenState, window.activeState);
    }

    /** On a device with more than 15 music volume steps, a volume swipe up reaches the top step. */
    @Test
    public void volumeSwipeUpReachesTheDevicesTopStep() {
        // The window's own AudioManager, whose volume the gesture handler sets.
        AudioManager audio = window.audioManager;
        // Raises the music stream's maximum to 25 steps on the shadow; the window keeps its own
        // copy in maxVolume, which is set to match.
        shadowOf(audio).setStreamMaxVolume(25);
        window.maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        long t = SystemClock.uptimeMillis();
        // Down at y 2000 and a move to y 0 give an upward swipe of 2000 px.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 2000, 0);
        // onTouchDown receives the down event before the volume gesture, as in a real touch
        // sequence; touch dispatch is bypassed.
        window.onTouchDown(down);
        window.onVolumeGesture(down, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 0, 0));
        // Reading back from the AudioManager checks the volume actually set, which must equal the
        // raised maximum of 25.
        assertEquals(25, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Related rows leave the event bus while their page is out of the pager, and rejoin it when the page is back. */
    @Test
    public void relatedRowsAreOnTheBusOnlyWhileTheirPageIsShown() throws Exception {
        // The tab strip is the tab layout's first child and its children are the tab titles; index
        // 2 opens the related page and 1 the queue page.
        ViewGroup strip = (ViewGroup) window.floating_tab_window.mTabLayout.getChildAt(0);
        click(strip.getChildAt(2));
        // The page is found by type among the pager's current children, wherever the pager placed
        // it.
        RecyclerView related = (RecyclerView) pageOf(FloatingRelatedWindow.class).findViewById(R.id.floating_recycler);
        // The related list comes from the stub server, so this waits, with a limit of 10000, until
        // a row is bound.
        AppLauncher.runUntil(() -> related.getChildCount() > 0, 10000);
        // Keeps the first row's view holder to follow its bus registration while the page leaves
        // and rejoins the window.
        Object row = related.getChildViewHolder(related.getChildAt(0));
        assertTrue(onBus(row));
        click(strip.getChildAt(0));
        // Going to the first tab detaches the related page; only after that is the row expected to
        // be off the bus.
        AppLauncher.runUntil(() -> !related.isAttachedToWindow(), 10000);
        assertFalse(onBus(row));
        click(strip.getChildAt(2));
        AppLauncher.runUntil(() -> related.isAttachedToWindow(), 10000);
        assertTrue(onBus(row));
    }

    /**
     * Reads EventBusHelper's private static REGISTERED set by reflection and tests membership;
     * get(null) works because the field is static.
     */
    private static boolean onBus(Object subscriber) throws ReflectiveOperationException {
        java.lang.reflect.Field registered = EventBusHelper.class.getDeclaredField("REGISTERED");
        registered.setAccessible(true);
        return ((Set<?>) registered.get(null)).contains(subscriber);
    }

    // Drags the lock slider from 0 in 5 percent steps and releases it at percent.
    private static void slideTo(SeekBar slide, int percent) {
        // Track start and length are computed as in the lock test: the left padding, and the width
        // minus both paddings.
        float left = slide.getPaddingLeft();
        float width = slide.getWidth() - left - slide.getPaddingRight();
        long t = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, 10, 0));
        // For a percent that is not a multiple of 5, the last move falls on the multiple below it;
        // for 57 the moves end at 55 and the release jumps to 57.
        for (int p = 5; p <= percent; p += 5) {
            slide.dispatchTouchEvent(MotionEvent.obtain(t, t + p, MotionEvent.ACTION_MOVE, left + width * p / 100f, 10, 0));
        }
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, left + width * percent / 100f, 10, 0));
        idle();
    }

    /** Job 18: the related tab fills from the stub's related list; the queue tab lists the playing list and plays a tapped row. */
    @Test
    public void tabsShowTheStubsRelatedListAndTheQueue() throws Exception {
        // A tap on a tab title turns the pager; the settling page asks for the related list.
        ViewGroup strip = (ViewGroup) window.floating_tab_window.mTabLayout.getChildAt(0);
        // Expected ids come straight from the stub's related list for the first video, converted
        // with the same MvConverter call, and are compared in order.
        List<String> expected = ids(MvConverter.fmItemsToMvEntities(
                api.getRelated(videos.get(0).getId(), "ja", "").execute().body().getData(), false, null));
        click(strip.getChildAt(2));
        RecyclerView related = (RecyclerView) pageOf(FloatingRelatedWindow.class).findViewById(R.id.floating_recycler);
        // Waits on the adapter's item count rather than on laid-out rows, since only the adapter's
        // list is compared.
        AppLauncher.runUntil(() -> related.getAdapter().getItemCount() > 0, 10000);
        assertEquals(expected, ids(((MvListAdapter) related.getAdapter()).mvList));

        click(strip.getChildAt(1));
        RecyclerView queue = (RecyclerView) pageOf(FloatingPlayListWindow.class).findViewById(R.id.floating_recycler);
        // The queue page's adapter holds the playing list, compared with equals against videos.
        assertEquals(videos, ((MvListAdapter) queue.getAdapter()).mvList);
        // Tapping the third row plays videos.get(2) and changes the list type to "floating".
        click(queue.findViewHolderForAdapterPosition(2).itemView);
        assertSame(videos.get(2), presenter.currentEntity);
        assertEquals("floating", presenter.playlistType);
    }

    /**
     * Returns the first current child of the pager that is an instance of the type; a page not
     * attached to the pager is not found and fails with an AssertionError naming the type.
     */
    private View pageOf(Class<?> type) {
        ViewGroup pager = window.floating_tab_window.mViewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Each click is followed by idle, because posted work does not run on the paused looper until
     * the clock is advanced.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    // Long enough for the next frame, which lays the window out again.
    private static void idle() {
        // Advances the paused main looper by 50 ms and runs everything due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
