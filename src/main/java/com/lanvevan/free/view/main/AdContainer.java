/*
 * Shows one banner ad, from AdMob or AppLovin, inside a LinearLayout and decides when it may be
 * visible. A caller picks a network by calling loadAdmob or loadAppLovin. Each builds a new ad
 * view, attaches listeners, starts a request and adds the view. Load callbacks set adLoaded, which
 * updateVisibility combines with player state, ad-free status and remote config. On failure the
 * view is dropped and a load for the same network is scheduled again. While the container is
 * attached it listens on the event bus, so player events rerun updateVisibility.
 */
package com.lanvevan.free.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.squareup.otto.Subscribe;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanvevan.free.ad.AdRequestFactory;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.PlayerPlayingEvent;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.DimensionUtils;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.utils.StringUtils;

/**
 * Hosts one banner at a time from either network, tracked by adState. playerPresenter must be set
 * before the view is attached; adPresenter and remoteConfig must be set before any load.
 */
public class AdContainer extends LinearLayout {
    private static final String TAG = AdContainer.class.getSimpleName();
    // -1: none, 0: admob, 2: applovin
    public int adState = -1;
    /**
     * Read by both retry runnables when they fire. loadAdmob calls equals on it unless the in-use
     * interstitial flag is on, so it must be non-null in that case.
     */
    public String adPlacement;
    public AdPresenter adPresenter;
    public RemoteConfigManager remoteConfig;
    /**
     * Read at the start of every updateVisibility call, including the one made in
     * onAttachedToWindow.
     */
    MvPlayerPresenter playerPresenter;
    private AdView admobView;
    private AppLovinAdView applovinView;
    /**
     * Set true by a successful load. Set false by a failure or by an AdMob click that leaves the
     * app. It decides both whether to request again and whether to show.
     */
    private boolean adLoaded;

    public AdContainer(final Context context) {
        this(context, null);
    }

    public AdContainer(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdContainer(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Posted after an AdMob failure. It sets adState to 0 before loading, so later
     * updateVisibility calls reload the AdMob view rather than the AppLovin one.
     */
    private Runnable loadAdmobRunnable = new Runnable() {
        @Override
        public void run() {
            adState = 0;
            loadAdmob(adPlacement);
        }
    };
    private Runnable loadAppLovinRunnable = new Runnable() {
        @Override
        public void run() {
            adState = 2;
            loadAppLovin(adPlacement);
        }
    };

    public void loadAdmob(final String placement) {
        // Pending retries for both networks are cancelled first, so a scheduled retry cannot start
        // a second load on top of this one.
        removeCallbacks(loadAdmobRunnable);
        removeCallbacks(loadAppLovinRunnable);

        admobView = new AdView(getContext());
        admobView.setAdSize(AdSize.SMART_BANNER);
        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; // default adUnitId.

        // If the in-use interstitial flag is on, or the placement matches none of the four keys,
        // the default id above is kept. For example, with the flag off, "search" uses the
        // SEARCH_TINYBANNER_ADMOB id.
        if (!adPresenter.isInuseInterstitialEnabled()) {
            if (placement.equals("main")) {
                adUnitId = adPresenter.getAdPlacement(AdPresenter.AdType.MAIN_TINYBANNER_ADMOB);
            } else if (placement.equals("custommvlist")) {
                adUnitId = adPresenter.getAdPlacement(AdPresenter.AdType.MENU_TINYBANNER_ADMOB);
            } else if (placement.equals("search")) {
                adUnitId = adPresenter.getAdPlacement(AdPresenter.AdType.SEARCH_TINYBANNER_ADMOB);
            } else if (placement.equals("playlist")) {
                adUnitId = adPresenter.getAdPlacement(AdPresenter.AdType.PLAYLIST_TINYBANNER_ADMOB);
            }
        }

        admobView.setAdUnitId(adUnitId);
        admobView.resume();
        admobView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {

                AnalyticsLogger.logEvent("error_admobbanner_" + placement + "_" + errorCode);
                adLoaded = false;
                // The failed view is detached and nulled, so updateVisibility's null guard skips
                // it until the retry builds a new view.
                removeView(admobView);
                admobView = null;
                postDelayed(loadAdmobRunnable, 1000 * 100); // Retry after 100 seconds.
            }

            @Override
            public void onAdLoaded() {
                AnalyticsLogger.logEvent("loaded_admobbanner_" + placement);
                adLoaded = true;
                updateVisibility();

                adPresenter.countLoadedAd();

            }

            @Override
            public void onAdLeftApplication() {
                AnalyticsLogger.logEvent("click_admobbanner_" + placement);
                // Leaving the app through a click counts as no longer loaded. updateVisibility
                // then hides the container and requests a fresh ad on the same view.
                adLoaded = false;
                updateVisibility();
            }

        });

        // If the presenter returned an empty id, the view is never loaded or added. Nothing
        // schedules a retry in that case.
        if (StringUtils.isNotEmpty(admobView.getAdUnitId())) {
            AnalyticsLogger.logEvent("loading_admobbanner_" + placement);
            admobView.loadAd(AdRequestFactory.newAdRequest());
            addView(admobView);
        }
    }

    public void loadAppLovin(final String placement) {
        removeCallbacks(loadAdmobRunnable);
        removeCallbacks(loadAppLovinRunnable);

        applovinView = new AppLovinAdView(AppLovinAdSize.BANNER, getContext());
        applovinView.resume();
        applovinView.setAutoDestroy(false);
        applovinView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                AnalyticsLogger.logEvent("loaded_applovinbanner_" + placement);
                adLoaded = true;
                updateVisibility();
                adPresenter.countLoadedAd();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

                // Failure callbacks that arrive after an earlier failure already dropped the view
                // are ignored.
                if (applovinView != null) {
                    AnalyticsLogger.logEvent("error_applovinbanner_" + placement + "_" + errorCode);
                    adLoaded = false;
                    removeView(applovinView);
                    applovinView = null;
                    postDelayed(loadAppLovinRunnable, 1000 * 100); // Retry after 100 seconds.
                }

            }
        });
        applovinView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                AnalyticsLogger.logEvent("click_applovinbanner_" + placement);
            }
        });
        // The banner fills the container's width. Its height is AppLovin's banner height in dp,
        // converted to pixels.
        applovinView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        DimensionUtils.dpToPx(getContext(), AppLovinAdSize.BANNER.getHeight())));


        AnalyticsLogger.logEvent("loading_applovinbanner_" + placement);
        applovinView.loadNextAd();
        addView(applovinView);
    }

    private void updateVisibility() {
        new StringBuilder("updateAdContainerVisibility isUserPlaying: ").append(playerPresenter.isPlayerActive())
                .append(", isYoutubePlaying: ").append(playerPresenter.isYoutubePlaying);

        // Any update while no ad is loaded requests again on the current network's existing view.
        // When adState is -1, nothing is requested.
        if (!adLoaded) {
            switch (adState) {
                case 0:
                    if (admobView != null && StringUtils.isNotEmpty(admobView.getAdUnitId())) {
                        removeCallbacks(loadAdmobRunnable);
                        removeCallbacks(loadAppLovinRunnable);

                        admobView.loadAd(AdRequestFactory.newAdRequest());
                    }
                    break;

                case 2:
                    if (applovinView != null) {
                        removeCallbacks(loadAdmobRunnable);
                        removeCallbacks(loadAppLovinRunnable);

                        applovinView.loadNextAd();
                    }
            }
        }
        // The container is shown only if all of these hold: an ad is loaded, the user is not
        // ad-free, and remote config allows tiny banners. In addition, either YouTube playback is
        // off or one of the locked-play modes is on.
        if (adLoaded && (!playerPresenter.isYoutubePlaying || playerPresenter.isScreenLockedPlay() || playerPresenter.isPlayEvenLocked()) && !adPresenter.isAdFreeNow() &&
                remoteConfig.isShowTinyBannerAds()) {
            // The fade-in waits 2000 ms and then checks adLoaded and isYoutubePlaying again. A
            // locked-play YouTube session passes the outer test but still never fades in.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adLoaded && !playerPresenter.isYoutubePlaying) {
                        DisplayUtils.fadeIn(AdContainer.this);
                    }
                }
            }, 2000);
        } else {
            // Hidden at once, with no fade-out.
            setVisibility(View.GONE);
        }

    }

    /**
     * Both bus events only recompute visibility. They arrive only between attach and detach.
     */
    @Subscribe
    public void onPlayerStateEvent(PlayerPlayingEvent e) {
        updateVisibility();
    }

    @Subscribe
    public void onPlaybackEvent(UserPlayingEvent e) {
        updateVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach ties event delivery to the window lifetime.
        // The immediate update needs playerPresenter to be set.
        EventBusHelper.register(this);
        updateVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

}
