/*
 * A FrameLayout that picks one banner network per screen and shows its ad, hiding or pausing it
 * while video plays. initAds must run first and runs only once. It binds the Fluct view, injects
 * the presenters and picks adType by a weighted random draw from remote percentages. It may then
 * add a house image banner before calling loadAdmob, loadFluct or loadAppLovin, or building a
 * Zucks banner inline. Each network's callbacks set adLoaded and call updateAdContainerVisibility,
 * which also runs on every PlayerPlayingEvent from the event bus while the view is attached. After
 * a failure a Runnable retries 100 seconds later, and every load first cancels all pending
 * retries.
 */
package com.lanvevan.free.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.adview.AppLovinAdView;
import com.squareup.otto.Subscribe;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.ad.AdRequestFactory;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.event.PlayerPlayingEvent;
import com.lanvevan.free.presenter.AdPresenter.AdType;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.DimensionUtils;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.view.widget.ExImageView;

import java.util.Locale;

import jp.fluct.fluctsdk.FluctAdBanner;

import net.zucks.view.AdBanner;

public class BannerView extends FrameLayout {

    static final String TAG = BannerView.class.getSimpleName();

    /**
     * Bound by ButterKnife inside initAds; loadFluct reuses this one view instead of creating a
     * new Fluct banner.
     */
    @BindView(R.id.fluct_banner)
    FluctAdBanner autoFluctAdBanner;

    /**
     * adConfig, adPolicy and playbackState stay null until initAds injects them, which is why
     * onAdRefresh checks initialized before using them.
     */
    AdPresenter adConfig;
    RemoteConfigManager adPolicy;
    MvPlayerPresenter playbackState;

    private boolean initialized;

    /**
     * 86,400,000 ms is 24 hours; the value is passed to AppInstallInfo.isInstalledFor in both
     * showAds checks.
     */
    private long adIntervalMillis = 86400000L;

    private String screenName;

    // 0: admob, 1: fluct, 2: doubleclick, 3: zucks, 5: geniee, 6: applovin
    private int adType = -1;

    private AdView admobBanner;
    private FluctAdBanner fluctBanner;
    AdBanner zucksBanner;
    /**
     * Retry tasks are posted 100 s after a failure. Each one resets adType first, so the
     * first-load branch in updateAdContainerVisibility follows the network being retried.
     */
    private Runnable retryAdmob = new Runnable() {
        @Override
        public void run() {
            adType = 0;
            loadAdmob(screenName);
        }
    };
    private Runnable retryFluct = new Runnable() {
        @Override
        public void run() {
            adType = 1;
            loadFluct(screenName);
        }
    };
    /**
     * Also posted after a Zucks failure, so a failed Zucks banner is retried as an AppLovin
     * banner, not as Zucks.
     */
    Runnable retryAppLovin = new Runnable() {
        @Override
        public void run() {
            adType = 6;
            loadAppLovin(screenName);
        }
    };

    private AppLovinAdView appLovinBanner;

    /**
     * Set true by any network's load callback and false on its failure. When true,
     * updateAdContainerVisibility may show ads; when false, it re-requests the current network.
     */
    boolean adLoaded;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The body runs at most once per view; later calls return at once, so the screen name and
     * chosen network are fixed by the first call.
     */
    public final void initAds(String screenName) {
        if (initialized) {
            return;
        } else {
            initialized = true;
        }
        this.screenName = screenName;

        // Binding and injection must happen before anything below reads autoFluctAdBanner,
        // adConfig or adPolicy.
        ButterKnife.bind(this);
        ((MainApplication) getContext().getApplicationContext()).appComponent.inject(this);

        // The playlist screen stops here, after binding and injection, with no ad requested and
        // adType left at -1.
        if ("playlist".equals(screenName)) return;
        //定数のうち、利用可能な広告からランダムに決定
        if (adType < 0) {
            // When the welcome interstitial flag is set, every screen uses AppLovin and the
            // weighted draw is skipped.
            if (adConfig.isWelcomeInterstitialEnabled()) {
                adType = 6;
            } else {
                // Weights are percentages. bound starts as the AdMob share and then grows into the
                // running cumulative total. A screen that matches no branch keeps every weight at
                // zero, so it falls through to AdMob.
                int rand = 100;
                int bound = 0;
                int fluctAdxWeight = 0;
                int fluctWeight = 0;
                int zucksWeight = 0;
                int geneeWeight = 0;
                // Any screen name starting with main uses the time-off weights and has no AdMob
                // share, so AdMob is chosen only when the draw lands past all the other weights.
                if (StringUtils.isNotEmpty(screenName) && screenName.startsWith("main")) {
                    fluctWeight = adConfig.getAdPercentage(AdType.TIME_OFF_BIGBANNER_FLUCT);
                    zucksWeight = adConfig.getAdPercentage(AdType.TIME_OFF_BIGBANNER_ZUCKS);
                    geneeWeight = adConfig.getAdPercentage(AdType.TIME_OFF_BIGBANNER_GENIEE);
                } else if ("playlist".equals(screenName)) {
                    bound = adConfig.getAdPercentage(AdType.PLAYLIST_TINYBANNER_ADMOB);
                    fluctAdxWeight = adConfig.getAdPercentage(AdType.MAIN_TINYBANNER_FLUCTADX);
                } else if ("custommvlist".equals(screenName)) {
                    bound = adConfig.getAdPercentage(AdType.MENU_BIGBANNER_ADMOB);
                    fluctWeight = adConfig.getAdPercentage(AdType.MENU_BIGBANNER_FLUCT);
                    fluctAdxWeight = adConfig.getAdPercentage(AdType.MENU_BIGBANNER_FLUCTADX);
                    zucksWeight = adConfig.getAdPercentage(AdType.MENU_BIGBANNER_ZUCKS);
                    geneeWeight = adConfig.getAdPercentage(AdType.MENU_BIGBANNER_GENIEE);
                } else if ("search".equals(screenName)) {
                    bound = adConfig.getAdPercentage(AdType.SEARCH_BIGBANNER_ADMOB);
                    fluctWeight = adConfig.getAdPercentage(AdType.SEARCH_BIGBANNER_FLUCT);
                    fluctAdxWeight = adConfig.getAdPercentage(AdType.SEARCH_BIGBANNER_FLUCTADX);
                    zucksWeight = adConfig.getAdPercentage(AdType.SEARCH_BIGBANNER_ZUCKS);
                    geneeWeight = adConfig.getAdPercentage(AdType.SEARCH_BIGBANNER_GENIEE);
                } else if ("searchmvlist".equals(screenName)) {
                    bound = adConfig.getAdPercentage(AdType.SEARCH_BIGBANNER_ADMOB);
                    fluctWeight = adConfig.getAdPercentage(AdType.SEARCH_BIGBANNER_FLUCT);
                    fluctAdxWeight = adConfig.getAdPercentage(AdType.SEARCH_BIGBANNER_FLUCTADX);
                    zucksWeight = adConfig.getAdPercentage(AdType.SEARCH_BIGBANNER_ZUCKS);
                    geneeWeight = adConfig.getAdPercentage(AdType.SEARCH_BIGBANNER_GENIEE);
                } else if ("timeoff".equals(screenName)) {
                    fluctWeight = adConfig.getAdPercentage(AdType.TIME_OFF_BIGBANNER_FLUCT);
                    zucksWeight = adConfig.getAdPercentage(AdType.TIME_OFF_BIGBANNER_ZUCKS);
                    geneeWeight = adConfig.getAdPercentage(AdType.TIME_OFF_BIGBANNER_GENIEE);
                }
                // nanoTime modulo 100 serves as the draw. Example: admob 20, fluct 30, fluctAdx
                // 10, zucks 0 and geniee 10 give cut points 20, 50, 60, 60 and 70. A draw of 45
                // picks Fluct (1), and a draw of 95, past every cut point, falls back to AdMob
                // (0).
                long rand1 = System.nanoTime() % rand;
                if (rand1 < bound) {
                    adType = 0;
                } else {
                    bound += fluctWeight;
                    if (rand1 < bound) {
                        adType = 1;
                    } else {
                        bound += fluctAdxWeight;
                        if (rand1 < bound) {
                            adType = 2;
                        } else {
                            bound += zucksWeight;
                            if (rand1 < bound) {
                                adType = 3;
                            } else {
                                bound += geneeWeight;
                                if (rand1 < bound) {
                                    adType = 5;
                                } else {
                                    adType = 0;
                                }
                            }
                        }
                    }
                }
            }
        }

        // 自動広告読込み不要な場合（youtube再生中など）は読み込み停止
        if (autoFluctAdBanner != null) {
            autoFluctAdBanner.setAutoLoad(false);
        }

        new StringBuilder("init AdContainer: ")
                .append(adType == 0 ? "AD_ADMOB" : "")
                .append(adType == 2 ? "AD_DOUBLECLICK" : "")
                .append(adType == 1 ? "AD_FLUCT" : "")
                .append(adType == 3 ? "AD_ZUCKS" : "")
                .append(adType == 5 ? "AD_GENIEE" : "")
                .append(adType == 6 ? "AD_APPLOVIN" : "");
        // The list screens get a house banner read from remote config strings. When no image URL
        // is configured, the view background shows the bundled default banner instead.
        if ("search".equals(screenName)
                || "searchmvlist".equals(screenName)
                || "custommvlist".equals(screenName)) {
            String defaultImgUrl = adPolicy.remoteConfig.getString("operation_big_banner_img", "configns:firebase");
            if (StringUtils.isNotEmpty(defaultImgUrl)) {
                ExImageView imageView = new ExImageView(getContext());
                final String defaultUrl = adPolicy.remoteConfig.getString("operation_big_banner_url", "configns:firebase");
                if (StringUtils.isNotEmpty(defaultUrl)) {
                    imageView.setClickable(true);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link opens only when YouTube is not playing or showAds holds,
                            // and the user is not ad-free. Unlike updateAdContainerVisibility,
                            // lock-screen playback does not count here.
                            boolean showAds = adPolicy.isShowAdsDespitePlaying()
                                    && AppInstallInfo.isInstalledFor(getContext(), adIntervalMillis)
                                    && AppInstallInfo.isLanguage(getContext(), Locale.JAPANESE);

                            if ((!playbackState.isYoutubePlaying || showAds) && !adConfig.isAdFreeNow())
                                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(defaultUrl)));
                        }
                    });
                }
                ImageLoader.getInstance().load(getContext(), defaultImgUrl, imageView, R.mipmap.banner_default);
                // Index 0 puts the image first in the FrameLayout, so ad views added later are
                // drawn on top of it.
                addView(imageView, 0);
            } else {
                setBackgroundResource(R.mipmap.banner_default);
            }

        }
        // Doubleclick (2) and Geniee (5) have no loader of their own. They are rewritten to Fluct,
        // so the retry and visibility code afterwards sees adType 1.
        switch (adType) {
            case 0:
                loadAdmob(screenName);
                break;
            case 1:
                loadFluct(screenName);
                break;
            case 2:
            case 5:
                adType = 1;
                loadFluct(screenName);
                break;
            case 3:
                // Zucks is built inline here, so it cancels pending retries itself, as each loader
                // method does.
                removeCallbacks(retryAdmob);
                removeCallbacks(retryFluct);
                removeCallbacks(retryAppLovin);
                // Defaults to the time-off placement with negative margins; the menu and search
                // screens override the placement and both margins.
                String zucksBigBannerPlacementId = adConfig.getAdPlacement(AdType.TIME_OFF_BIGBANNER_ZUCKS);
                int topMargin = DisplayUtils.dpToPx(-3.0F);
                int leftMargin = DisplayUtils.dpToPx(-10.0F);
                if ("custommvlist".equals(screenName)) {
                    zucksBigBannerPlacementId = adConfig.getAdPlacement(AdType.MENU_BIGBANNER_ZUCKS);
                    topMargin = DisplayUtils.dpToPx(8.0F);
                    leftMargin = DisplayUtils.dpToPx(18.0F);
                } else if ("search".equals(screenName)
                        || "searchmvlist".equals(screenName)) {
                    zucksBigBannerPlacementId = adConfig.getAdPlacement(AdType.SEARCH_BIGBANNER_ZUCKS);
                    topMargin = DisplayUtils.dpToPx(15.0F);
                    leftMargin = DisplayUtils.dpToPx(18.0F);
                }
                // With no placement id no Zucks view is created, so the container shows no network
                // ad and adLoaded stays false.
                if (StringUtils.isNotEmpty(zucksBigBannerPlacementId)) {
                    zucksBanner = new AdBanner(getContext(), zucksBigBannerPlacementId, new net.zucks.listener.AdBannerListener() {
                        @Override
                        public void onReceiveAd(AdBanner adBanner) {
                            super.onReceiveAd(adBanner);
                            AnalyticsLogger.logEvent("loaded_zucks_" + screenName);

                            adLoaded = true;
                            updateAdContainerVisibility();

                            adConfig.countLoadedAd();
                        }

                        @Override
                        public void onFailure(AdBanner adBanner, Exception e) {
                            super.onFailure(adBanner, e);
                            new StringBuilder("zucks bigbanner onFailure:").append(e);
                            // The null check ignores a failure that arrives after the banner has
                            // already been dropped. The retry posted here switches the container
                            // to AppLovin.
                            if (zucksBanner != null) {
                                AnalyticsLogger.logEvent("error_zucks_" + screenName + "_" + e.getMessage());
                                adLoaded = false;
                                removeView(zucksBanner);
                                zucksBanner = null;
                                postDelayed(retryAppLovin, 100000L);
                            }
                        }

                        @Override
                        public void onTapAd(AdBanner adBanner) {
                            super.onTapAd(adBanner);
                            AnalyticsLogger.logEvent("click_zucks_" + screenName);
                        }
                    });
                    // Kept GONE until updateAdContainerVisibility fades it in after onReceiveAd.
                    zucksBanner.setVisibility(GONE);
                    new StringBuilder("zucks bigbanner loading: (").append(zucksBigBannerPlacementId).append(")");
                    AnalyticsLogger.logEvent("loading_zucks_" + screenName);
                    zucksBanner.load();

                    // The cast needs the banner to already hold RelativeLayout.LayoutParams,
                    // otherwise it throws ClassCastException. Centering and margins are set before
                    // the view is added.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zucksBanner.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.topMargin = topMargin;
                    layoutParams.leftMargin = leftMargin;
                    zucksBanner.setLayoutParams(layoutParams);

                    addView(zucksBanner);
                }
                break;

            case 6:
                loadAppLovin(screenName);
                break;
        }
    }

	//[START] pause要件対応
	public void setAutoLoad(boolean b){
		// Fluct auto-refresh is switched on only when asked and the Fluct view is visible, so a
		// hidden Fluct banner does not start refreshing. AdMob and AppLovin are simply resumed or
		// paused.
		if (autoFluctAdBanner != null) {
            if (b && autoFluctAdBanner.getVisibility() == View.VISIBLE ) {
            	autoFluctAdBanner.setAutoLoad(true);
            } else {
            	autoFluctAdBanner.setAutoLoad(false);
            }
        }
        if(admobBanner != null){
            if (b) {
                admobBanner.resume();
            } else {
                admobBanner.pause();
            }
        }

		if(appLovinBanner != null){
		    if (b) {
                appLovinBanner.resume();
		    } else {
                appLovinBanner.pause();
		    }
		}
	}
	//[END] pause要件対応

    private void loadFluct(final String screenName) {
        // Cancelling every retry first keeps at most one retry pending, since each failure posts a
        // new one.
        removeCallbacks(retryAdmob);
        removeCallbacks(retryFluct);
        removeCallbacks(retryAppLovin);
        // After an error fluctBanner is set to null; a retry reassigns it here from
        // autoFluctAdBanner.
        fluctBanner = autoFluctAdBanner;
        fluctBanner.setVisibility(GONE);
        String placementId = "0000000000";
        // main_1, main_2 and main_3 map to the time-off, menu and search Fluct placements. Any
        // other screen keeps the default id.
        if ("timeoff".equals(screenName)
                || "main_1".equals(screenName)) {
            placementId = adConfig.getAdPlacement(AdType.TIME_OFF_BIGBANNER_FLUCT);
        } else if ("main_2".equals(screenName)
                || "custommvlist".equals(screenName)) {
            placementId = adConfig.getAdPlacement(AdType.MENU_BIGBANNER_FLUCT);
        } else if ("main_3".equals(screenName)
                || "search".equals(screenName)
                || "searchmvlist".equals(screenName)) {
            placementId = adConfig.getAdPlacement(AdType.SEARCH_BIGBANNER_FLUCT);
        }
        fluctBanner.getViewSettings().setMediaId(placementId);
        AnalyticsLogger.logEvent("loading_fluctad_" + screenName);
        new StringBuilder("fluct bigbanner loading: (").append(placementId).append(")");
        fluctBanner.setCallbacks(new FluctAdBanner.Callbacks() {
            @Override
            public void onError(FluctAdBanner.ErrorInfo error) {
                new StringBuilder("fluct bigbanner onError: (").append(fluctBanner.getViewSettings().getMediaId())
                        .append(") ").append(error.getCode());
                AnalyticsLogger.logEvent("error_fluctad_" + screenName + "_" + error.getCode());
                adLoaded = false;

                removeView(fluctBanner);
                fluctBanner = null;

                // A Fluct error retries Fluct itself, not another network, after 100 s.
                postDelayed(retryFluct, 100000L);
            }

            @Override
            public void onDisplay() {
                new StringBuilder("fluct bigbanner onDisplayNone: (").append(fluctBanner.getViewSettings().getMediaId())
                        .append(")");
                AnalyticsLogger.logEvent("loaded_fluctad_" + screenName);

                adLoaded = true;
                updateAdContainerVisibility();

                adConfig.countLoadedAd();
            }

            @Override
            public void onTap() {
                AnalyticsLogger.logEvent("click_fluctad_" + screenName);
            }
        });
        // Ten seconds after setup, setAutoLoad(false) switches Fluct auto-load off and also pauses
        // any AdMob or AppLovin banner. updateAdContainerVisibility switches it back on when ads
        // may show.
        fluctBanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAutoLoad(false);
            }
        }, 10000L);
    }

    private void loadAdmob(final String screenName) {
        removeCallbacks(retryAdmob);
        removeCallbacks(retryFluct);
        removeCallbacks(retryAppLovin);
        // A new AdView is built on every call, so a retry never reuses the view that failed.
        admobBanner = new AdView(getContext());
        admobBanner.setVisibility(GONE);
        String adUnitId = "ca-app-pub-0000000000000000/0000000000";
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        // With the in-use interstitial flag set, none of the screen branches run, so the default
        // unit id and medium rectangle are kept for every screen.
        if (adConfig.isInuseInterstitialEnabled()) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else if ("playlist".equals(screenName)) {
            adSize = AdSize.SMART_BANNER;
            adUnitId = adConfig.getAdPlacement(AdType.PLAYLIST_TINYBANNER_ADMOB);
        } else if ("custommvlist".equals(screenName)) {
            adSize = AdSize.MEDIUM_RECTANGLE;
            adUnitId = adConfig.getAdPlacement(AdType.MENU_BIGBANNER_ADMOB);
        } else if ("search".equals(screenName)
                || "searchmvlist".equals(screenName)
                ) {
            adSize = AdSize.MEDIUM_RECTANGLE;
            adUnitId = adConfig.getAdPlacement(AdType.SEARCH_BIGBANNER_ADMOB);
        } else if ("main".equals(screenName)) {
            adSize = AdSize.SMART_BANNER;
            adUnitId = adConfig.getAdPlacement(AdType.MENU_TINYBANNER_ADMOB);
        }
        admobBanner.setAdUnitId(adUnitId);
        admobBanner.setAdSize(adSize);
        admobBanner.resume();
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                new StringBuilder("admob bigbanner onAdFailedToLoad:").append(errorCode);
                // The null check ignores a failure after the view was already removed; the retry
                // tries AdMob again.
                if (admobBanner != null) {
                    AnalyticsLogger.logEvent("error_admob_" + screenName + "_" + errorCode);
                    adLoaded = false;

                    removeView(admobBanner);
                    admobBanner = null;

                    postDelayed(retryAdmob, 100000L);
                }
            }

            @Override
            public void onAdLeftApplication() {
                AnalyticsLogger.logEvent("click_admob_" + screenName);
            }

            @Override
            public void onAdLoaded() {
                AnalyticsLogger.logEvent("loaded_admob_" + screenName);

                adLoaded = true;
                updateAdContainerVisibility();

                adConfig.countLoadedAd();
            }
        });
        // The view is loaded and added only when a unit id is set; otherwise it stays detached and
        // never requests an ad.
        if (StringUtils.isNotEmpty(admobBanner.getAdUnitId())) {
            new StringBuilder("admob banner loading: (").append(adUnitId).append(")");
            AnalyticsLogger.logEvent("loading_admob_" + screenName);
            admobBanner.loadAd(AdRequestFactory.create());
            addView(admobBanner);
        }
    }

    private void loadAppLovin(final String screenName) {
        removeCallbacks(retryAdmob);
        removeCallbacks(retryFluct);
        removeCallbacks(retryAppLovin);

        int topMargin = 0;
        int leftMargin = 0;
        // The three list screens get a medium rectangle with margins. All other screens get a
        // standard banner at zero margins. Both sizes are converted to pixels from the SDK's
        // dimensions.
        if ("custommvlist".equals(screenName)
                || "search".equals(screenName)
                || "searchmvlist".equals(screenName)) {
            topMargin = DisplayUtils.dpToPx(15.0F);
            leftMargin = DisplayUtils.dpToPx(18.0F);

            appLovinBanner = new AppLovinAdView(com.applovin.sdk.AppLovinAdSize.MREC, getContext());
            appLovinBanner.setLayoutParams(new FrameLayout.LayoutParams(DimensionUtils.toPixels(getContext(), com.applovin.sdk.AppLovinAdSize.MREC.getWidth()), DimensionUtils.toPixels(getContext(), com.applovin.sdk.AppLovinAdSize.MREC.getHeight())));
        } else {
            appLovinBanner = new AppLovinAdView(com.applovin.sdk.AppLovinAdSize.BANNER, getContext());
            appLovinBanner.setLayoutParams(new FrameLayout.LayoutParams(DimensionUtils.toPixels(getContext(), com.applovin.sdk.AppLovinAdSize.BANNER.getWidth()), DimensionUtils.toPixels(getContext(), com.applovin.sdk.AppLovinAdSize.BANNER.getHeight())));
        }
        // Hidden until updateAdContainerVisibility fades it in after adReceived.
        appLovinBanner.setVisibility(GONE);

        appLovinBanner.resume();

        appLovinBanner.setAutoDestroy(true);

        appLovinBanner.setAdLoadListener(new com.applovin.sdk.AppLovinAdLoadListener() {
            @Override
            public void adReceived(com.applovin.sdk.AppLovinAd ad) {
                AnalyticsLogger.logEvent("loaded_applovin_" + screenName);

                adLoaded = true;
                updateAdContainerVisibility();

                adConfig.countLoadedAd();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                new StringBuilder("applovin bigbanner failedToReceiveAd:").append(errorCode);
                if (appLovinBanner != null) {
                    AnalyticsLogger.logEvent("error_applovin_" + screenName + "_" + errorCode);
                    adLoaded = false;
                    removeView(appLovinBanner);
                    appLovinBanner = null;
                    postDelayed(retryAppLovin, 100000L);
                }
            }

        });
        appLovinBanner.setAdClickListener(new com.applovin.sdk.AppLovinAdClickListener() {
            @Override
            public void adClicked(com.applovin.sdk.AppLovinAd ad) {
                AnalyticsLogger.logEvent("click_applovin_" + screenName);
            }
        });
        AnalyticsLogger.logEvent("loading_applovin_" + screenName);
        appLovinBanner.loadNextAd();

        // The margins go onto the params set above after the load request and before the view is
        // added.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) appLovinBanner.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        appLovinBanner.setLayoutParams(layoutParams);

        addView(appLovinBanner);
    }

    //状況に応じて広告の読み込み開始・停止兼表示・非表示を行う
    final void updateAdContainerVisibility() {
        new StringBuilder("updateAdContainerVisibility isYoutubePlaying:").append(playbackState.isYoutubePlaying)
                .append(", shouldShowAdsDespitePlaying: ").append(adPolicy.isShowAdsDespitePlaying())
                .append(", adLoaded:").append(adLoaded);

        // When nothing has loaded yet, the current AdMob, Zucks or AppLovin view is asked to load
        // again and all retries are cancelled. Fluct is not reloaded here; it waits for its own
        // retry.
        if (!adLoaded) {
            //初ロード
            switch (adType) {
                case 0:
                    if (admobBanner != null && StringUtils.isNotEmpty(admobBanner.getAdUnitId())) {
                        removeCallbacks(retryAdmob);
                        removeCallbacks(retryFluct);
                        removeCallbacks(retryAppLovin);
                        admobBanner.loadAd(AdRequestFactory.create());
                    }
                    break;
                case 3:
                    if (zucksBanner != null) {
                        removeCallbacks(retryAdmob);
                        removeCallbacks(retryFluct);
                        removeCallbacks(retryAppLovin);
                        zucksBanner.load();
                    }
                    break;
                case 6:
                    if (appLovinBanner != null) {
                        removeCallbacks(retryAdmob);
                        removeCallbacks(retryFluct);
                        removeCallbacks(retryAppLovin);
                        appLovinBanner.loadNextAd();
                    }
                    break;
            }
        }

        // showAds keeps ads visible during YouTube playback only when the remote flag is on, the
        // install check with adIntervalMillis passes and the device language is Japanese.
        // Lock-screen playback below forces it to true.
        boolean showAds = adPolicy.isShowAdsDespitePlaying()
                && AppInstallInfo.isInstalledFor(getContext(), adIntervalMillis)
                && AppInstallInfo.isLanguage(getContext(), Locale.JAPANESE);

        if (playbackState.isScreenLockedPlay()
                || playbackState.isPlayEvenLocked()) {
            //ロック画面または動画で音楽再生時は広告停止しない
            showAds = true;
        }

        // Fluct, Zucks and AppLovin share one rule: an ad has loaded, the user is not ad-free, and
        // either YouTube is not playing or showAds holds.
        if (adLoaded && !adConfig.isAdFreeNow() && (!playbackState.isYoutubePlaying || showAds)) {
            // 広告の表示
            DisplayUtils.fadeIn(fluctBanner);
            DisplayUtils.fadeIn(zucksBanner);
            DisplayUtils.fadeIn(appLovinBanner);

            // 自動広告更新をする
            if (fluctBanner != null) {
                fluctBanner.setAutoLoad(true);
            }
            if (appLovinBanner != null) {
                appLovinBanner.resume();
            }
        } else {
            // 広告を非表示にする
            DisplayUtils.fadeOut(fluctBanner);
            DisplayUtils.fadeOut(zucksBanner);
            DisplayUtils.fadeOut(appLovinBanner);

            // 自動広告更新を停止する
            if (fluctBanner != null) {
                fluctBanner.setAutoLoad(false);
            }
            if (appLovinBanner != null) {
                appLovinBanner.pause();
            }
        }

        // AdMob follows a stricter rule that ignores the remote flag, the install age and the
        // language. During YouTube playback it shows only for lock-screen playback.
        if (adLoaded && !adConfig.isAdFreeNow() && (!playbackState.isYoutubePlaying ||
                playbackState.isScreenLockedPlay() ||
                playbackState.isPlayEvenLocked())) {
            DisplayUtils.fadeIn(admobBanner);
            if (admobBanner != null) {
                admobBanner.resume();
            }
        } else {
            DisplayUtils.fadeOut(admobBanner);
            if (admobBanner != null) {
                admobBanner.pause();
            }
        }
    }

    @Subscribe
    public void onAdRefresh(PlayerPlayingEvent event) {
        // Events that arrive before initAds are ignored, since the injected presenters are still
        // null.
        if (initialized) {
            updateAdContainerVisibility();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view registers on each attach and unregisters on detach, so only attached views get
        // PlayerPlayingEvent. The immediate onAdRefresh(null) brings visibility in line with the
        // current playback state.
        EventBusHelper.init();
        EventBusHelper.register(this);

        onAdRefresh(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.init();
        EventBusHelper.unregister(this);
    }
}
