package com.lanvevan.free.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.lanvevan.free.ad.AdRequestFactory;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.entity.NotificationMessageEntity;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.image.ImageLoaderCallbacks;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.MessageListCallback;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.UserInfoPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.retrofit.NotificationMessageInterface;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.CountdownToast;
import com.lanvevan.free.utils.ForegroundTracker;
import com.lanvevan.free.utils.IntentLogger;
import com.lanvevan.free.utils.StartupHelper;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class WelcomeActivity extends Activity implements CountdownToast.CountdownListener {
    static final String TAG = WelcomeActivity.class.getSimpleName();

    @Inject
    RemoteConfigManager settingsPresenter;
    @Inject
    AdPresenter adPresenter;
    @Inject
    DBManager dbManager;
    @Inject
    MVPresenter mvPresenter;
    @Inject
    MvPlayerPresenter playerPresenter;
    @Inject
    UserInfoPresenter userPresenter;
    @Inject
    NotificationPresenter notificationPresenter;

    Handler handler;
    InterstitialAd interstitialAd;

    boolean needShowAd = true;
    AppLovinAd applovinAd;

    private final Timer timer = new Timer();
    private final TimerTask timerTask = new TimerTask() {
        @Override
        public final void run() {
            if (userPresenter.isLoggedIn() && userPresenter.getUserInfo() != null) {
                settingsPresenter.userId = userPresenter.getUserInfo().getId();
            }
            settingsPresenter.fetchConfig();
            if (settingsPresenter.isAutoRefreshFmTracks()) {
                mvPresenter.loadFmTracks();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.lanvevan.free.activity.WelcomeActivity");
        new StringBuilder().append(TAG).append(".onCreate");
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        ((MainApplication) getApplicationContext()).appComponent.inject(this);

        NotificationPresenter presenter = notificationPresenter;
        presenter.retrofit.create(NotificationMessageInterface.class)
                .getNotificationMessages(presenter.configManager.getPushMsgTopic(), RemoteConfigManager.getCacheKey())
                .enqueue(new MessageListCallback(presenter));

        Intent intent = getIntent();
        new StringBuilder("handleIntent: ").append(IntentLogger.describe(intent));
        if (intent != null && intent.getExtras() != null) {
            NotificationMessageEntity entity = new NotificationMessageEntity();
            try {
                entity.setMessageId(Integer.parseInt(intent.getStringExtra("id")));
                entity.setTitle(intent.getStringExtra("title"));
                entity.setDescription(intent.getStringExtra("description"));
                entity.setImageUrl(intent.getStringExtra("imageUrl"));
                entity.setPlayListId(intent.getStringExtra("playlistId"));
                entity.setLink(intent.getStringExtra("link"));
                entity.setTips(intent.getStringExtra("copy"));
                entity.setType(Integer.parseInt(intent.getStringExtra("type")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entity.getMessageId() > 0) {
                AnalyticsLogger.logEvent("push_msg_received_from_intent");
                presenter.showMessagePopup(entity, 0, 30, System.nanoTime() % 1000L, true, true);
            }
        }

        new StringBuilder().append(TAG).append(".init");
        AppInstallInfo.readLanguage(this);

        handler = new Handler();
        if (adPresenter.isWelcomeInterstitialEnabled()) {
            long max = (long) (settingsPresenter.getMaxSecBeforeMainActivity() * 1000.0F);
            if (max > 0 && !adPresenter.isAdFreeNow()) {
                AnalyticsLogger.logEvent("loading_applovin_welcome");
                final Activity ctx = this;
                AppLovinSdk.getInstance(ctx).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        applovinAd = ad;
                        AppLovinInterstitialAdDialog adDialog;
                        final boolean isLoaded = applovinAd != null;

                        new StringBuilder("applovin adReceived() isUserPlaying: ").append(playerPresenter.isPlayerActive())
                                .append(", mNeedShowAd: ").append(needShowAd)
                                .append(", isForeground: ").append(ForegroundTracker.updateForegroundState())
                                .append(", isLoaded：").append(isLoaded);

                        AnalyticsLogger.logEvent("loaded_applovin_welcome");
                        if (needShowAd && isLoaded && !playerPresenter.isPlayerActive() && ForegroundTracker.updateForegroundState()) {
                            adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(ctx), ctx);
                            adDialog.setAdClickListener(new AppLovinAdClickListener() {
                                @Override
                                public void adClicked(AppLovinAd ad) {
                                    CountdownToast.getInstance().cancelCountdown();
                                    AnalyticsLogger.logEvent("click_applovin_welcome");
                                    needShowAd = false;
                                    applovinAd = null;
                                }
                            });
                            adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                                @Override
                                public void adDisplayed(AppLovinAd ad) {
                                }

                                @Override
                                public void adHidden(AppLovinAd ad) {
                                    CountdownToast.getInstance().cancelCountdown();
                                    needShowAd = false;
                                    applovinAd = null;
                                    startMainActivity();
                                }
                            });

                            adDialog.showAndRender(applovinAd);
                            int secToHideAd = settingsPresenter.getMaxSecToHideWelcomeAds();
                            if (secToHideAd > 0) {
                                CountdownToast.getInstance().startCountdown(secToHideAd,
                                        WelcomeActivity.this, WelcomeActivity.this);
                            }
                        } else {
                            needShowAd = false;
                            applovinAd = null;
                        }
                        adPresenter.countLoadedAd();
                    }

                    @Override
                    public void failedToReceiveAd(int code) {
                        new StringBuilder("applovin failedToReceiveAd:").append(code);
                        AnalyticsLogger.logEvent("error_applovin_welcome_" + code);
                        needShowAd = false;
                        applovinAd = null;
                        startMainActivity();
                    }
                });
            }
        } else {
            interstitialAd = new InterstitialAd(this);

            // Load interstitial ad
            long max = (long) (settingsPresenter.getMaxSecBeforeMainActivity() * 1000.0F);

            // no interstitial ad if ad free
            if (max > 0 && !adPresenter.isAdFreeNow()) {
                String unitId;
                if (adPresenter.isInuseInterstitialEnabled()) {
                    unitId = "";
                } else {
                    unitId = adPresenter.getAdPlacement(AdPresenter.AdType.WELCOME_INTERTIAL);
                }
                interstitialAd.setAdUnitId(unitId);
                interstitialAd.setImmersiveMode(false);
                interstitialAd.loadAd(AdRequestFactory.buildRequest());

                new StringBuilder("tryAdmobAds, loading interstitial ad (").append(unitId).append(")");
                AnalyticsLogger.logEvent("loading_admob_welcome");
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        new StringBuilder("admob onAdLoaded() isUserPlaying: ").append(playerPresenter.isPlayerActive())
                                .append(", mNeedShowAd: ").append(needShowAd)
                                .append(", isForeground: ").append(ForegroundTracker.updateForegroundState())
                                .append(", isLoaded：").append(interstitialAd != null && interstitialAd.isLoaded());

                        AnalyticsLogger.logEvent("loaded_admob_welcome");
                        if (needShowAd && interstitialAd != null &&
                                interstitialAd.isLoaded()
                                && !playerPresenter.isPlayerActive() && ForegroundTracker.updateForegroundState()) {
                            interstitialAd.show();
                            int secToHideAd = settingsPresenter.getMaxSecToHideWelcomeAds();
                            if (secToHideAd > 0) {
                                CountdownToast.getInstance().startCountdown(secToHideAd,
                                        WelcomeActivity.this, WelcomeActivity.this);
                            }
                        } else {
                            needShowAd = false;
                            interstitialAd = null;
                        }
                        adPresenter.countLoadedAd();
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        new StringBuilder("admob onAdFailedToLoad:").append(code);
                        AnalyticsLogger.logEvent("error_admob_welcome_" + code);
                        needShowAd = false;
                        interstitialAd = null;
                        startMainActivity();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        CountdownToast.getInstance().cancelCountdown();
                        AnalyticsLogger.logEvent("click_admob_welcome");
                        needShowAd = false;
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdClosed() {
                        CountdownToast.getInstance().cancelCountdown();
                        needShowAd = false;
                        interstitialAd = null;
                        startMainActivity();
                    }

                });
            }
        }

        new StringBuilder().append(TAG).append(".initDefer");
        int count = dbManager.getMenuCount();
        new StringBuilder("menuCount:").append(count);
        if (count == 0) {
            Menu myMusicMenu = new Menu();
            myMusicMenu.setName("My Playlist");
            myMusicMenu.setType("");
            myMusicMenu.setCount(0);
            myMusicMenu.setIcon("");
            dbManager.addMenu(myMusicMenu);
        } else if (AppInstallInfo.isNewInstall(getApplicationContext())) {
            AppInstallInfo.markAsUpgraded(getApplicationContext());
        }

        AnalyticsLogger.logEvent("installType", (AppInstallInfo.isNewInstall(getApplicationContext()) ? "new" :
                (AppInstallInfo.isVersionChanged(getApplicationContext()) ? "replace" : "old")) + "2.1.1");
        StartupHelper.init(getApplicationContext());

        ImageLoader imageLoader = ImageLoader.getInstance();
        Application application = getApplication();
        application.registerComponentCallbacks(new ImageLoaderCallbacks(imageLoader, application));

        scheduleTimer();
        if (!settingsPresenter.isAutoRefreshFmTracks()) {
            mvPresenter.loadFmTracks();
        }

        new StringBuilder().append(TAG).append(".initDefer");

        long waitMain = (long) (settingsPresenter.getMaxSecBeforeMainActivity() * 1000.0F);
        if (!needShowAd || adPresenter.isAdFreeNow())
            waitMain = 0;

        if (waitMain > 1000 * 5) {
            waitMain = 1000 * 5;
        }
        new StringBuilder("welcome init: ").append(isAdLoaded()).append(", isUserPlaying: ").append(playerPresenter.isPlayerActive())
                .append(", needShowAd: ").append(needShowAd)
                .append(", isForeground: ").append(ForegroundTracker.updateForegroundState())
                .append(", waitMain: ").append(waitMain);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new StringBuilder().append(TAG).append(".postDelayed");
                long maxTime = (int) settingsPresenter.remoteConfig.getLong("int_max_sec_before_welcome_ads", "configns:firebase") * 1000;
                if (maxTime > 2000) {
                    maxTime = 2000;
                }
                new StringBuilder("welcome postDelayed: ").append(isAdLoaded()).append(", isUserPlaying: ").append(playerPresenter.isPlayerActive())
                        .append(", needShowAd: ").append(needShowAd)
                        .append(", isForeground: ").append(ForegroundTracker.updateForegroundState())
                        .append("").append(maxTime);
                if (!needShowAd || !isAdLoaded() || playerPresenter.isPlayerActive()) {
                    startMainActivity();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeCallbacks(this);
                            if (needShowAd) {
                                needShowAd = false;
                                interstitialAd = null;
                                applovinAd = null;
                            }
                        }
                    }, maxTime);
                } else {
                    handler.removeCallbacks(this);
                    needShowAd = false;
                }
                new StringBuilder().append(TAG).append(".postDelayed");
            }
        }, waitMain);

        new StringBuilder().append(TAG).append(".init");
        new StringBuilder().append(TAG).append(".onCreate");
    }

    final boolean isAdLoaded() {
        return (interstitialAd != null && interstitialAd.isLoaded()) || applovinAd != null;
    }

    final void startMainActivity() {
        // Once: an ad callback and the delayed start may both come here.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    // ================================================================================
    // TimerTask schedule
    // ================================================================================

    private void scheduleTimer() {
        try {
            timer.schedule(timerTask, 0, 3600 * 1000);
        } catch (Throwable ignore) {
            ignore.getMessage();
        }
    }

    @Override
    public final void onFinished() {
        startMainActivity();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.lanvevan.free.activity.WelcomeActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.lanvevan.free.activity.WelcomeActivity");
        super.onStart();
    }
}
