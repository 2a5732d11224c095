/*
 * Base screen for the app's activities. onCreate inflates the subclass layout, injects the
 * presenters from the application component, binds views, then calls the initViews and bindData
 * hooks. One banner ad view sits in a static field and is shared by every screen: the first
 * onCreate builds it and picks an ad network, onResume attaches it to the current root after 500
 * ms, and onPause detaches it, with a same-height placeholder holding the space in between.
 * onResume and onPause also register and unregister the activity with the player presenter, and
 * onResume may show a pending interstitial.
 */
package com.lanvevan.free.activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.lanvevan.free.R;
import com.lanvevan.free.ad.AdRequestFactory;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.core.CrashLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.di.Injector;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.UserInfoEvent;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.AppLovinClickListener;
import com.lanvevan.free.presenter.AppLovinStateListener;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.CountdownToast;
import com.lanvevan.free.utils.DateUtils;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.utils.ForegroundTracker;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.view.dialog.MenuDialog;
import com.lanvevan.free.view.floating.FloatingVideoWindow;
import com.lanvevan.free.view.main.AdContainer;
import com.lanvevan.free.youtubeplayer.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity implements View.OnClickListener, MvPlayerPresenter.PlaylistListener {

    private static final String TAG = BaseActivity.class.getSimpleName();

    protected View contentView;

    /**
     * Read only once, inside onCreate, so a subclass that wants data binding must set it true
     * before onCreate runs, for example in its field initializer.
     */
    protected boolean useDataBinding = false;
    /**
     * Backs the isDestroyed override: false from onCreate, true once onDestroy has run.
     */
    private boolean destroyed;
    protected RemoteConfigManager configPresenter;
    UserInfoPresenter loginPresenter;
    protected MvPlayerPresenter playerPresenter;
    protected AdPresenter adPresenter;
    android.databinding.ViewDataBinding binding;
    protected DownloadPresenter downloadPresenter;

    /**
     * Static, so one banner outlives the activities and is shared by all of them; a view has at
     * most one parent, which is why onPause must detach it before the next screen can attach it.
     */
    private static AdContainer sharedAdContainer;
    private String pendingType;
    private View adBannerPlaceholder;
    /**
     * The delayed attach posted in onResume, kept so onPause can cancel it.
     */
    private Runnable attachBannerTask;

    public TextView titleText;
    public Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new StringBuilder().append(TAG).append(".onCreate");
        super.onCreate(savedInstanceState);
        // Installed again on each onCreate, for all threads, so crashes go to the crash logger.
        Thread.setDefaultUncaughtExceptionHandler(CrashLogger.getInstance());
        CrashLogger.getInstance();
        CrashLogger.log(getClass().getSimpleName() + " create");
        DisplayUtils.initMetrics(this);
        this.destroyed = false;
        // Fills the presenter fields; every later step that touches playerPresenter,
        // configPresenter, adPresenter or downloadPresenter depends on this running first.
        getAppComponent().inject(this);
        // Inflated with no parent, so any layout params on the root are dropped; the root type
        // decides later whether the banner and placeholder are used at all.
        this.contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(this.contentView);
        // A binding failure is only printed and binding stays null.
        if (this.useDataBinding) {
            try {
                this.binding = android.databinding.DataBindingUtil.bind(this.contentView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Views are bound after setContentView so they exist, and before initViews and bindData so
        // subclasses can use them there.
        ButterKnife.bind(this);
        initViews();
        bindData();
        // Reserves space at the bottom at once if a floating player is already showing.
        updateWindowHeight(this.playerPresenter.isFloatingShowing());
        // Only the first activity created builds the banner, so its getAdPlacement decides the
        // placement used by every later screen.
        if (sharedAdContainer == null) {
            AdContainer container = new AdContainer(getApplicationContext());
            sharedAdContainer = container;
            container.adPlacement = getAdPlacement();
            ButterKnife.bind(container);
            ((MainApplication) container.getContext().getApplicationContext()).appComponent.inject(container);
            container.setVisibility(View.GONE);
            // With the flag off the container stays GONE and no ad is requested.
            if (container.remoteConfig.isShowTinyBannerAds()) {
                // A negative adState means no network has been chosen yet; a chosen one is kept.
                if (container.adState < 0) {
                    // Pick the banner network for this placement from the configured ratios
                    String placement = container.adPlacement;
                    int adType;
                    if (container.adPresenter.isWelcomeInterstitialEnabled()) {
                        // With this flag on, state 2 (the AppLovin branch) is used and the ratios
                        // are not read.
                        adType = 2;
                    } else {
                        int fluctRatio = container.adPresenter.getAdPercentage(AdPresenter.AdType.MAIN_TINYBANNER_FLUCTADX);
                        int admobRatio;
                        if (placement.equals("main")) {
                            admobRatio = container.adPresenter.getAdPercentage(AdPresenter.AdType.MAIN_TINYBANNER_ADMOB);
                        } else if (placement.equals("custommvlist")) {
                            admobRatio = container.adPresenter.getAdPercentage(AdPresenter.AdType.MENU_TINYBANNER_ADMOB);
                        } else if (placement.equals("search")) {
                            admobRatio = container.adPresenter.getAdPercentage(AdPresenter.AdType.SEARCH_TINYBANNER_ADMOB);
                        } else if (placement.equals("playlist")) {
                            admobRatio = container.adPresenter.getAdPercentage(AdPresenter.AdType.PLAYLIST_TINYBANNER_ADMOB);
                        } else {
                            admobRatio = 0;
                        }
                        // The roll is nanoTime modulo 100. With admobRatio 30 and fluctRatio 50, a
                        // roll of 0 to 29 gives 0, 30 to 79 gives 1 and 80 to 99 gives 0 again.
                        long roll = System.nanoTime() % 100L;
                        // Rolls past both ratios also fall back to 0, and an unknown placement has
                        // an AdMob ratio of 0.
                        adType = roll < admobRatio ? 0 : roll < admobRatio + fluctRatio ? 1 : 0;
                    }
                    container.adState = adType;
                }
                new StringBuilder("init AdContainer: ").append(container.adState == 0 ? "AD_ADMOB" : "")
                        .append(container.adState == 1 ? "AD_DOUBLECLICK" : "").append(container.adState == 2 ? "AD_APPLOVIN" : "");
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                // State 0 loads AdMob and 2 loads AppLovin; any other value loads nothing.
                switch (container.adState) {
                    case 0:
                        container.loadAdmob(container.adPlacement);
                        break;
                    case 1: {
                        // DoubleClick falls back to AdMob
                        String placement = container.adPlacement;
                        // The state itself is rewritten to 0, so later reads of adState see AdMob.
                        container.adState = 0;
                        container.loadAdmob(placement);
                        break;
                    }
                    case 2:
                        container.loadAppLovin(container.adPlacement);
                        break;
                    default:
                        break;
                }
            }
            // The background is set even when tiny banners are turned off.
            sharedAdContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));
        }
        // Each activity has its own placeholder at the banner height. It is inserted as the first
        // child only when the root is a LinearLayout, so other roots never show it.
        this.adBannerPlaceholder = new LinearLayout(getApplicationContext());
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = (int) getResources().getDimension(R.dimen.admob_banner_height);
        this.adBannerPlaceholder.setLayoutParams(params);
        this.adBannerPlaceholder.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bg));
        if (this.contentView instanceof LinearLayout) {
            ((LinearLayout) this.contentView).addView(this.adBannerPlaceholder, 0);
        }
        // Starts hidden; onResume and onPause set its visibility from then on.
        this.adBannerPlaceholder.setVisibility(View.GONE);
        EventBusHelper.getInstance();
        // Unregistered again in onDestroy.
        EventBusHelper.register(this);
        this.playerPresenter.init(null);
        // Covers the launching intent; onNewIntent passes later ones through the same path.
        handleIntent(getIntent());
        new StringBuilder().append(TAG).append(".onCreate");
    }

    /**
     * Subclasses override this to name their placement. The values matched are "main",
     * "custommvlist", "search" and "playlist", and it only matters for the activity that creates
     * the shared banner.
     */
    protected String getAdPlacement() {
        return "main";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!(this instanceof NoStatusbarActivity)) {
                if (playerPresenter.floatingWindow != null) {
                    FloatingVideoWindow floatingVideoWindow = playerPresenter.floatingWindow;
                    if (floatingVideoWindow.activeState != floatingVideoWindow.fullscreenState && playerPresenter.youtubePlayer != null) {
                        ((YouTubePlayerView) playerPresenter.youtubePlayer).enterFullScreen();
                    }
                }
                Analytics.logOrientation("landscape");
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && (this instanceof NoStatusbarActivity)) {
            if (playerPresenter.floatingWindow != null) {
                playerPresenter.floatingWindow.showWindow();
            }
            Analytics.logOrientation("portrait");
        }
    }

    /**
     * Bottom padding equals the floatheight dimension while the floating player shows, else 0, so
     * content is never hidden under it. LinearLayout roots also get the decor background.
     */
    protected void updateWindowHeight(boolean isShow) {
        View content = getWindow().getDecorView().findViewById(android.R.id.content);
        if (this.contentView instanceof LinearLayout) {
            content.setBackgroundResource(R.mipmap.bg);
        }
        int paddingBottom = (int) getResources().getDimension(R.dimen.floatheight);
        if (!isShow) {
            paddingBottom = 0;
        }
        new StringBuilder("updateWindowHeight paddingBottom:").append(paddingBottom);
        this.contentView.setPadding(0, 0, 0, paddingBottom);
    }

    @Override
    public final void onPlayerStatusChanged() {
        boolean isShowing = this.playerPresenter.isFloatingShowing();
        new StringBuilder("onPlayingChange isShowing:").append(isShowing);
        updateWindowHeight(this.playerPresenter.isFloatingShowing());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared banner is detached so the next activity can attach it, and the placeholder
        // takes its place. If the banner is not attached, or not visible, only the placeholder is
        // hidden. A banner attach still pending from onResume is dropped, so the next screen gets it.
        this.contentView.removeCallbacks(this.attachBannerTask);
        // Only LinearLayout roots ever hold the banner, so other roots skip this.
        if (this.configPresenter.isShowTinyBannerAds() && this.contentView instanceof LinearLayout) {
            if (sharedAdContainer.getParent() == null || sharedAdContainer.getVisibility() != View.VISIBLE) {
                this.adBannerPlaceholder.setVisibility(View.GONE);
            } else {
                ViewParent parent = sharedAdContainer.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(sharedAdContainer);
                } else {
                    ((LinearLayout) this.contentView).removeView(sharedAdContainer);
                    ((LinearLayout) this.contentView).setLayoutTransition(null);
                }
                this.adBannerPlaceholder.setVisibility(View.VISIBLE);
            }
        }
        // In "lockScreen" mode the activity stays registered and no bottom action is scheduled.
        if (!StringUtils.orEmpty(this.playerPresenter.windowMode).equals("lockScreen")) {
            playerPresenter.hostActivity = this;
            new StringBuilder("unregisterPlayingListener listener:").append(playerPresenter.hostActivity).append(" currentState:");
            // Undoes the registration made in onResume.
            playerPresenter.playerObservers.remove(playerPresenter.hostActivity);
            playerPresenter.floatingWindow.removeCallbacks(playerPresenter.setBottomAction);
            // Re-posted 500 ms later; the next screen's onResume cancels it, so switching screens
            // within that time skips it.
            playerPresenter.floatingWindow.postDelayed(playerPresenter.setBottomAction, 500);
            this.playerPresenter.reportPlayed(null, true);
            this.playerPresenter.reportPlayCompleted(null, true);
            this.playerPresenter.reportPlayError(null, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CrashLogger.getInstance();
        CrashLogger.log(getClass().getSimpleName() + " destroy");
        EventBusHelper.getInstance();
        EventBusHelper.unregister(this);
        this.destroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Layout inflated in onCreate; a LinearLayout root turns on the banner and placeholder.
     */
    public abstract int getLayoutId();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder("onActivityResult request:").append(requestCode).append(" result:").append(resultCode);
        switch (requestCode) {
            case 100:
            case 101:
                boolean canDrawOverlay = this.playerPresenter.canDrawOverlays();
                String result = canDrawOverlay ? "success" : "fail";
                AnalyticsLogger.logEvent("open_permission_" + result);
                new StringBuilder("open permission result:").append(result);
                if (canDrawOverlay || this.playerPresenter.isScreenLockedPlay()) {
                    this.playerPresenter.showPlayer(this, true);
                    return;
                }
                return;
            case 123:
                new StringBuilder("handleLoginResult: resultCode = ").append(resultCode);
                IdpResponse.fromResultIntent(data);
                if (RESULT_OK == resultCode) {
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user != null) {
                        loginPresenter.cacheUser(user);
                        new StringBuilder("handleLoginResult: user id = ").append(user.getUid()).append(", name = ").append(user.getDisplayName());
                        EventBusHelper.getInstance();
                        EventBusHelper.post(new UserInfoEvent(loginPresenter.userInfo, 1));
                    }
                } else {
                    EventBusHelper.getInstance();
                    EventBusHelper.post(new UserInfoEvent(null, -1));
                }
                String loginResult = loginPresenter.isLoggedIn() ? "success" : "fail";
                AnalyticsLogger.logEvent("user_login_" + loginResult);
                new StringBuilder("user login result:").append(loginResult);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        // Starts true and is cleared by any of the blocking conditions below.
        boolean showInterstitial = true;
        super.onResume();
        AppInstallInfo.readLanguage(this);
        if (this.configPresenter.isShowTinyBannerAds()) {
            // The placeholder mirrors the banner's visibility so space is held right away; 500 ms
            // later the task moves the banner in and hides the placeholder.
            if (sharedAdContainer.getVisibility() == View.VISIBLE) {
                this.adBannerPlaceholder.setVisibility(View.VISIBLE);
            } else {
                this.adBannerPlaceholder.setVisibility(View.GONE);
            }
            if (this.contentView instanceof LinearLayout) {
                this.contentView.postDelayed(attachBannerTask = new Runnable() {
                    @Override
                    public final void run() {
                        // If the banner still has another parent it is left there, but the
                        // placeholder is hidden anyway.
                        if (sharedAdContainer.getParent() == null) {
                            ((LinearLayout) contentView).addView(sharedAdContainer, 0);
                            ((LinearLayout) contentView).setLayoutTransition(new LayoutTransition());
                        }
                        adBannerPlaceholder.setVisibility(View.GONE);
                    }
                }, 500);
            }
        }
        // Portrait is forced unless the player is in "fullscreen" mode; a null mode counts as
        // empty.
        if (!StringUtils.orEmpty(playerPresenter.windowMode).equals("fullscreen")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        playerPresenter.hostActivity = this;
        new StringBuilder("registerPlayingListener listener:").append(playerPresenter.hostActivity);
        // Registers this activity for onPlayerStatusChanged; onPause removes it again outside
        // lock-screen mode.
        playerPresenter.playerObservers.add(playerPresenter.hostActivity);
        // Cancels the bottom action that the previous screen's onPause posted.
        playerPresenter.floatingWindow.removeCallbacks(playerPresenter.setBottomAction);
        if (playerPresenter.isFloatingShowing() && "alert".equals(playerPresenter.windowMode)) {
            playerPresenter.floatingWindow.showBottom();
        }
        // hostActivity was just set to this, so the floating window is pointed at this activity's
        // window and any saved brightness is reapplied to it.
        if (playerPresenter.hostActivity instanceof Activity) {
            FloatingVideoWindow floatingVideoWindow = playerPresenter.floatingWindow;
            Activity activity = (Activity) playerPresenter.hostActivity;
            if (activity != null) {
                floatingVideoWindow.window = activity.getWindow();
                floatingVideoWindow.windowParams = floatingVideoWindow.window.getAttributes();
                if (floatingVideoWindow.brightnessAdjusted) {
                    floatingVideoWindow.setBrightness(floatingVideoWindow.brightness);
                }
            }
            floatingVideoWindow.refresh();
            // Remembers the class of the last regular screen; NoStatusbarActivity screens are
            // skipped.
            if (!(playerPresenter.hostActivity instanceof NoStatusbarActivity)) {
                playerPresenter.mainActivityClass = ((Activity) playerPresenter.hostActivity).getClass();
            }
        }
        // Reset the daily quotas once the last refresh has expired
        if (DateUtils.isExpired(playerPresenter.settings.getLong("REFRESH_QUOTA_TIME", 0L))) {
            playerPresenter.settings.putInt("PLAY_ONLINE_MP3_QUOTA", (int) playerPresenter.remoteConfig.remoteConfig.getLong("int_play_online_mp3_daily_quota", "configns:firebase"));
            playerPresenter.settings.putInt("PLAY_DOWNLOADING_MUSIC_QUOTA", playerPresenter.remoteConfig.getDownloadingMusicDailyQuota());
            playerPresenter.settings.putLong("REFRESH_QUOTA_TIME", System.currentTimeMillis());
        }
        // Downloads are resumed on each resume.
        this.downloadPresenter.resumeAll();
        if (!StringUtils.orEmpty(playerPresenter.windowMode).equals("lockScreen")) {
            // The player bar is shown when the floating player shows in a mode other than "window"
            // or "fullscreen", a null mode included, or when it is hidden but an entity is loaded
            // and overlays or screen-locked play are allowed.
            if (this.playerPresenter.isFloatingShowing() && !"window".equals(StringUtils.orEmpty(this.playerPresenter.windowMode)) && !"fullscreen".equals(StringUtils.orEmpty(this.playerPresenter.windowMode))) {
                showPlayerBar();
            }
            if (!this.playerPresenter.isFloatingShowing() && this.playerPresenter.currentEntity != null && (this.playerPresenter.canDrawOverlays() || this.playerPresenter.isScreenLockedPlay())) {
                showPlayerBar();
            }
            new StringBuilder("needShowInUseAd() needShowAd: ").append(adPresenter.interstitialPending).append(", isUserPlaying: ").append(adPresenter.mvPlayerPresenter.isPlayerActive()).append(", isForeground: ").append(ForegroundTracker.updateForegroundState());
            boolean needShowAd = adPresenter.interstitialPending;
            // The ad is skipped while the player is active, when the app is not in the foreground,
            // during an ad-free period, or when nothing is pending.
            if (adPresenter.mvPlayerPresenter.isPlayerActive() || !ForegroundTracker.updateForegroundState() || adPresenter.isAdFreeNow() || !needShowAd) {
                showInterstitial = false;
            }
            if (showInterstitial) {
                adPresenter.interstitialListener = null;
                new StringBuilder("will show interstitial ads, applovin isLoaded: ").append(adPresenter.applovinInterstitial != null)
                        .append(", admob isLoaded: ").append(adPresenter.admobInterstitial != null && adPresenter.admobInterstitial.isLoaded());
                // AdMob wins when both interstitials exist. While AdMob is loading nothing
                // happens; if it is not loaded a new load starts and the pending flag stays set,
                // so a later resume can show it.
                if (adPresenter.admobInterstitial != null) {
                    if (adPresenter.admobInterstitial != null) {
                        if (!adPresenter.admobInterstitial.isLoading()) {
                            if (adPresenter.admobInterstitial.isLoaded()) {
                                adPresenter.admobInterstitial.show();
                                int countdown = adPresenter.remoteConfig.getMaxSecToHideInuseAds();
                                if (countdown > 0) {
                                    CountdownToast.getInstance().startCountdown(countdown, this, adPresenter);
                                }
                                // Cleared once shown, so later resumes do not repeat the ad until
                                // the flag is set again.
                                adPresenter.interstitialPending = false;
                                if (adPresenter.interstitialListener != null) {
                                    adPresenter.interstitialListener.onAdLoaded();
                                }
                            } else {
                                adPresenter.admobInterstitial.loadAd(AdRequestFactory.create());
                                AnalyticsLogger.logEvent("loading_admob_inuse");
                            }
                        }
                    } else {
                        adPresenter.loadAdmobInterstitial();
                    }
                } else if (adPresenter.applovinInterstitial != null) {
                    if (adPresenter.applovinInterstitial != null) {
                        AppLovinInterstitialAdDialog interstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                        interstitialDialog.setAdDisplayListener(new AppLovinStateListener(adPresenter));
                        interstitialDialog.setAdClickListener(new AppLovinClickListener(adPresenter));
                        interstitialDialog.showAndRender(adPresenter.applovinInterstitial);
                        int countdown = adPresenter.remoteConfig.getMaxSecToHideInuseAds();
                        if (countdown > 0) {
                            CountdownToast.getInstance().startCountdown(countdown, this, adPresenter);
                        }
                        adPresenter.interstitialPending = false;
                        if (adPresenter.interstitialListener != null) {
                            adPresenter.interstitialListener.onAdLoaded();
                        }
                    } else {
                        adPresenter.loadApplovinInterstitial();
                    }
                }
                // Schedule the next in-use ad, at least five minutes apart
                int interval = adPresenter.remoteConfig.getMinSecBeforeInuseInterstitial() * 1000;
                if (interval > 0) {
                    int delay = interval < 300000 ? 300000 : interval;
                    adPresenter.mainHandler.removeCallbacks(adPresenter.delayedLoadTask);
                    adPresenter.mainHandler.postDelayed(adPresenter.delayedLoadTask, delay);
                }
            }
        }
    }

    /**
     * Shows the player without the flag that overlay and push paths pass, then clears the floating
     * request.
     */
    private void showPlayerBar() {
        this.playerPresenter.showPlayer(this, false);
        this.playerPresenter.setFloatingRequested(false);
    }

    @Override
    public void onClick(View v) {
    }

    public void initViews() {
    }

    public void bindData() {
    }

    /**
     * Assumes the application object is a MainApplication; any other type fails the cast.
     */
    protected final Injector getAppComponent() {
        return ((MainApplication) getApplication()).appComponent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Always resets isFloatingRequested. Both a "type" extra and an "mvEntity" extra are needed:
     * "ALERT" opens the menu dialog, "FIREBASE_RECEIVER" logs a push click and plays a one-item
     * playlist from index 0, and other types are ignored.
     */
    private void handleIntent(Intent intent) {
        this.pendingType = intent.getStringExtra("type");
        MVEntity pendingEntity = (MVEntity) intent.getSerializableExtra("mvEntity");
        this.playerPresenter.isFloatingRequested = false;
        if (!TextUtils.isEmpty(this.pendingType) && pendingEntity != null) {
            if (this.pendingType.equals("ALERT")) {
                new MenuDialog(this, pendingEntity).showDialog();

            } else if (this.pendingType.equals("FIREBASE_RECEIVER")) {
                Analytics.logPushClick("click_push");
                List<MVEntity> playList = new ArrayList<>();
                playList.add(pendingEntity);
                this.playerPresenter.setPlaylist(playList, 0, "push_list");
                this.playerPresenter.showPlayer(this, true);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (DownloadPresenter.isPermissionGranted(requestCode, grantResults)) {
            this.downloadPresenter.retryPendingDownload();
        }
    }
}
