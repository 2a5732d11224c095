/*
 * Coordinates the app's ads: AdMob and AppLovin interstitials, per-list caches of native ads fed
 * by AdMob and Facebook loaders, and an AdMob rewarded video that buys a period of ad-free use.
 * Loaders report through AdCallback. onNativeAdLoaded fills nativeAdCache, getNativeAd2 hands out
 * a random cached ad and drops it after a delay, and scheduleNativeReload refills an empty list.
 * Reward prompts start from Otto events: a UserPlayingEvent arms rewardAdsTask, which raises the
 * PageEvent(0) dialog. That dialog's countdown and buttons live in small listener classes that
 * share this presenter's package-private fields. The REWARD_ADS_TIME and AD_FREE_TIME stamps in
 * PreferenceStore gate both the prompts and the ad-free checks.
 */
package com.lanvevan.free.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.ad.AdCallback;
import com.lanvevan.free.ad.AdRequestFactory;
import com.lanvevan.free.ad.FacebookNativeAdLoader;
import com.lanvevan.free.ad.NativeAd;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.AdInterstitialShowEvent;
import com.lanvevan.free.event.LoadCompleteEvent;
import com.lanvevan.free.event.PageEvent;
import com.lanvevan.free.event.PlayerPlayingEvent;
import com.lanvevan.free.event.UserPlayingEvent;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.CountdownToast;
import com.lanvevan.free.utils.ForegroundTracker;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.TopActivityFinder;
import com.lanvevan.free.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdPresenter implements AdCallback, CountdownToast.CountdownListener {
	
	static final String TAG = com.lanvevan.free.presenter.AdPresenter.class.getSimpleName();
	
	/**
	 * Base delay for ad work, chosen by OS level: 3000 ms below Lollipop, 1000 ms above Oreo and
	 * 2000 ms otherwise. It also serves as the lower bound for the native reload delay.
	 */
	public static final int ADS_DELAY_MS = AppInstallInfo.isBelowLollipop() ? 3000
			: AppInstallInfo.isAboveOreo() ? 1000 : 2000;
	
	/**
	 * Lower bound on how long a handed-out native ad stays cached before it is dropped.
	 */
	private static final int MIN_DELAY_MS = ADS_DELAY_MS;

	/**
	 * Bound to the main looper, unlike handler, which binds to the looper of the thread running
	 * the constructor. Only delayedLoadTask is posted here.
	 */
	public Handler mainHandler;

	PreferenceStore prefs;
	public RemoteConfigManager remoteConfig;
	private Context context;
	public com.applovin.sdk.AppLovinAd applovinInterstitial;
	public com.google.android.gms.ads.InterstitialAd admobInterstitial;
	public com.google.android.gms.ads.AdListener interstitialListener;
	public boolean interstitialPending;
	private int loadedAdCount = 0;

	public MvPlayerPresenter mvPlayerPresenter;

	Handler handler;

	/**
	 * 保证每个页面都有条native ads
	 */
	private HashMap<String, List<NativeAd>> nativeAdCache;
	/**
	 * These maps are keyed by list type, "main" or "playlist". Each loader map creates one loader
	 * per type on first use and keeps reusing it.
	 */
	private HashMap<String, AdRequestFactory> admobNativeLoaders;
	private HashMap<String, FacebookNativeAdLoader> facebookNativeLoaders;
	/**
	 * Unit ids per list type, resolved once on the first load run that finds the map empty. A type
	 * whose percentage is not positive gets no entry and therefore no loader.
	 */
	private HashMap<String, String> admobNativeUnitIds;
	private HashMap<String, String> facebookNativeUnitIds;
	/**
	 * Holds at most one pending reload per type; scheduleNativeReload ignores calls while an entry
	 * exists.
	 */
	private HashMap<String, Runnable> reloadTasks;
	/**
	 * refreshTasks holds the pending NativeAdRefreshTask per type, and refreshingFlags records
	 * that it has run. Both are package-private so that NativeAdRefreshTask can update them.
	 */
	HashMap<String, Runnable> refreshTasks;
	HashMap<String, Boolean> refreshingFlags;
	/**
	 * Number of ads each loader is asked for per load; both types use 2.
	 */
	private HashMap<String, Integer> cacheSizes;

	@SuppressWarnings("Convert2Lambda")
	private Runnable retryAdmobInterstitial = new Runnable() {
		@Override
		public void run() {
			loadAdmobInterstitial();
		}
	};

	@SuppressWarnings("Convert2Lambda")
	private Runnable retryApplovinInterstitial = new Runnable() {
		@Override
		public void run() {
			loadApplovinInterstitial();
		}
	};

	com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd;
	AlertDialogBuilder rewardDialog;
	private AlertDialogBuilder downloadRewardDialog;
	Activity activity;
	/**
	 * Created on the first ad-free dialog and reused afterwards; AdFreeCountdownTask reposts this
	 * same instance.
	 */
	Runnable rewardCountdownTask;
	/**
	 * Seconds left on the ad-free dialog. It is set to 5 when the dialog is shown and decremented
	 * by AdFreeCountdownTask.
	 */
	int rewardCountdown;
	/**
	 * 0 means the ad-free reward and 1 the download reward. onRewarded reads it to decide what to
	 * grant, so it has to be set before rewardedVideoAd.show().
	 */
	int rewardType;

	@SuppressWarnings("Convert2Lambda")
	private Runnable rewardAdsTask = new Runnable() {
		@Override
		public void run() {
			new StringBuilder("rewardAdsTask: playing: ").append(
					mvPlayerPresenter.isPlayerActive() || mvPlayerPresenter.isYoutubePlaying);
			if (!mvPlayerPresenter.isPlayerActive() && !mvPlayerPresenter.isYoutubePlaying) {
				// A missing stamp reads as 0, which makes the elapsed time the whole current clock
				// value.
				boolean isTimeToShowRewardAdsNow = isAdFreeExpired(prefs.getLong("REWARD_ADS_TIME", 0L));
				// When the interval has not passed, nothing is rescheduled; the next check waits
				// for another UserPlayingEvent.
				if (!isTimeToShowRewardAdsNow) Analytics.logEvent("reward_not_enough_interval");
				new StringBuilder("isTimeToShowRewardAdsNow: ").append(isTimeToShowRewardAdsNow);
				if (isTimeToShowRewardAdsNow) {
					if (isRewardAdsReady()) {
						long foregroundMs = ForegroundTracker.getCurrentForegroundTime();
						int minInterval = (int) remoteConfig.remoteConfig.getLong("int_min_minute_to_show_reward_ads", "configns:firebase");
						// Converts minutes to ms. For example, a setting of 3 needs more than
						// 180000 ms of foreground time.
						long foregroundIntervalMs = minInterval * 60_000L;
						if (foregroundMs > foregroundIntervalMs) {
							// Clearing queued checks before raising the dialog stops another
							// queued rewardAdsTask from raising a second one.
							handler.removeCallbacks(rewardAdsTask);
							Analytics.logEvent("reward_timed_up");
							onRewardEvent(new PageEvent(0));
						} else {
							new StringBuilder("rewardAdsTask: foreground time: ").append(foregroundMs / 1000L)
									.append(" s less than ").append(foregroundIntervalMs / 1000L).append(" s");
							Analytics.logEvent("reward_not_enough_foreground");
							scheduleRewardAdsCheck();
						}
					} else {
						// No recheck is queued here either; a later UserPlayingEvent has to
						// trigger the next attempt.
						loadRewardAds(activity);
					}
				}
			}
		}
	};

	@SuppressWarnings("Convert2Lambda")
	public Runnable delayedLoadTask = new Runnable() {
			@Override
			public void run() {
				interstitialPending = true;
				if (admobInterstitial == null && applovinInterstitial == null) {
					if (isWelcomeInterstitialEnabled()) {
						loadApplovinInterstitial();
					} else {
						loadAdmobInterstitial();
					}
				}
			}
		};
	
	public AdPresenter(final Context context, PreferenceStore prefs) {
		new StringBuilder().append(TAG).append(".init");
		this.context = context;
		this.prefs = prefs;
		mainHandler = new Handler(Looper.getMainLooper());
		interstitialPending = false;
		final MainApplication app = (MainApplication) context.getApplicationContext();
		// remoteConfig is read right after this call and is assigned nowhere else in this class,
		// so this injection has to supply it, along with mvPlayerPresenter.
		app.appComponent.inject(this);
		this.handler = new Handler();

		nativeAdCache = new HashMap<>(2);
		admobNativeLoaders = new HashMap<>(2);
		facebookNativeLoaders = new HashMap<>(2);
		admobNativeUnitIds = new HashMap<>(2);
		facebookNativeUnitIds = new HashMap<>(2);
		reloadTasks = new HashMap<>(2);
		refreshTasks = new HashMap<>(2);
		refreshingFlags = new HashMap<>(2);
		cacheSizes = new HashMap<>(2);
		// onNativeAdLoaded unboxes refreshingFlags.get(type), so any type passed to it must be one
		// of the two keys seeded here.
		cacheSizes.put("main", 2);
		cacheSizes.put("playlist", 2);
		nativeAdCache.put("main", new ArrayList<NativeAd>(10));
		nativeAdCache.put("playlist", new ArrayList<NativeAd>(10));
		refreshingFlags.put("main", false);
		refreshingFlags.put("playlist", false);

		// A user who is currently ad-free gets no initial native loads.
		if (remoteConfig.isShowMainNativeAds() && !isAdFreeNow()) {
			loadFacebookNativeAd("main");
			loadAdmobNativeAd("main");
		}
		if (remoteConfig.isShowListNativeAds() && !isAdFreeNow()) {
			loadFacebookNativeAd("playlist");
			loadAdmobNativeAd("playlist");
		}
		int minMsBeforeInuse = remoteConfig.getMinSecBeforeInuseInterstitial() * 1000;
		new StringBuilder("getMinSecBeforeInuseInterstitialAds: ").append(minMsBeforeInuse);
		if (minMsBeforeInuse > 0) {
			// The first interstitial load waits at least 5 minutes. A remote value of 120 s gives
			// max(120000, 300000) = 300000 ms, and 600 s gives 600000 ms. A value of 0 or less
			// schedules nothing.
			int delay = Math.max(minMsBeforeInuse, 5 * 60_000);
			mainHandler.postDelayed(delayedLoadTask, delay);
			new StringBuilder().append(TAG).append(".init");
		}
	}

	/**
	 * Requests an AppLovin interstitial. On success it stores the ad in applovinInterstitial and
	 * counts it. On failure it forwards the code to interstitialListener and retries after 100 s.
	 */
	public void loadApplovinInterstitial() {
		handler.removeCallbacks(retryAdmobInterstitial);
		handler.removeCallbacks(retryApplovinInterstitial);
		AnalyticsLogger.log("loading_applovin_welcome");
		AppLovinSdk.getInstance(context).getAdService().loadNextAd(com.applovin.sdk.AppLovinAdSize.INTERSTITIAL, new com.applovin.sdk.AppLovinAdLoadListener() {
			@Override
			public void adReceived(com.applovin.sdk.AppLovinAd ad) {
				applovinInterstitial = ad;
				AnalyticsLogger.log("loaded_applovin_inuse");
				if (interstitialListener != null) {
					interstitialListener.onAdLoaded();
				}
				countLoadedAd();
			}

			@Override
			public void failedToReceiveAd(int i) {
				new StringBuilder("applovin failedToReceiveAd:").append(i);
				AnalyticsLogger.log("error_applovin_inuse_" + i);
				if (interstitialListener != null) {
					interstitialListener.onAdFailedToLoad(i);
				}
				handler.postDelayed(retryApplovinInterstitial, 100_000L);
			}
		});
	}

	/**
	 * Replaces admobInterstitial with a new instance on every call and loads it. It is cleared on
	 * failure, click-through or close, so delayedLoadTask's null check passes again.
	 */
	public void loadAdmobInterstitial() {
		handler.removeCallbacks(retryAdmobInterstitial);
		handler.removeCallbacks(retryApplovinInterstitial);
		admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
		// When isInuseInterstitialEnabled() is true, the fixed alternate id is used. Otherwise
		// getAdPlacement reads INUSE_INTERTIAL_ID from preferences, with the enum default as the
		// fallback.
		String placement = isInuseInterstitialEnabled() ?
				"ADMOB_ALT_INUSE_INTERSTITIAL_ID" : getAdPlacement(AdType.INUSE_INTERTIAL);
		admobInterstitial.setAdUnitId(placement);
		admobInterstitial.setAdListener(
				new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdLoaded() {
						AnalyticsLogger.log("loaded_admob_inuse");
						if (interstitialListener != null) {
							interstitialListener.onAdLoaded();
						}
						countLoadedAd();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						new StringBuilder("onAdFailedToLoad, errorCode:").append(errorCode);
						AnalyticsLogger.log("error_admob_inuse_" + errorCode);
						if (interstitialListener != null) {
							interstitialListener.onAdFailedToLoad(errorCode);
						}
						handler.postDelayed(retryAdmobInterstitial, 100_000L);
						admobInterstitial = null;
					}

					@Override
					public void onAdOpened() {
						EventBusHelper.getInstance();
						EventBusHelper.post(new AdInterstitialShowEvent(true));
						if (interstitialListener != null) {
							interstitialListener.onAdOpened();
						}
					}

					@Override
					public void onAdLeftApplication() {
						// The countdown toast is cancelled on both click-through and close, so it
						// does not keep running after the interstitial is gone.
						CountdownToast.getInstance().cancelCountdown();
						AnalyticsLogger.log("click_admob_inuse");
						if (interstitialListener != null) {
							interstitialListener.onAdLeftApplication();
						}
						admobInterstitial = null;
					}

					@Override
					public void onAdClosed() {
						CountdownToast.getInstance().cancelCountdown();
						EventBusHelper.getInstance();
						EventBusHelper.post(new AdInterstitialShowEvent(false));
						if (interstitialListener != null) {
							interstitialListener.onAdClosed();
						}
						admobInterstitial = null;
					}
				}
		);
		admobInterstitial.loadAd(AdRequestFactory.create());
	}

	/**
	 * Stays false until loadRewardAds has created rewardedVideoAd and its load has finished.
	 */
	public final boolean isRewardAdsReady() {
		boolean ret = rewardedVideoAd != null && rewardedVideoAd.isLoaded();
		new StringBuilder("isRewardAdsReady: ").append(ret);
		return ret;
	}

	/**
	 * Creates the rewarded video instance on the first call, registers this presenter on the event
	 * bus, and requests an ad for the chosen placement. It does nothing when
	 * isWelcomeInterstitialEnabled() is true. Passing null keeps the last stored activity.
	 */
	public final void loadRewardAds(Activity activity) {
		if (activity != null) this.activity = activity;
		if (!isWelcomeInterstitialEnabled()) {
			EventBusHelper.getInstance();
			// Registering here lets Otto deliver UserPlayingEvent and PageEvent to the subscribe
			// methods below.
			EventBusHelper.register(this);
			String placement = null;
			if (isInuseInterstitialEnabled()) {
				placement = "ADMOB_ALT_REWARD_ID";
			} else {
				placement = "ADMOB_REWARD_ID";
			}
			// The instance is bound to the activity stored at the first call and is reused for
			// every later load.
			if (rewardedVideoAd == null) {
				MobileAds
						.initialize(context, placement);
				rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.activity);
				rewardedVideoAd.setRewardedVideoAdListener(
						new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
							@Override
							public void onRewardedVideoAdLoaded() {
								AnalyticsLogger.log("loaded_admob_reward");
							}

							@Override
							public void onRewardedVideoAdOpened() {
								EventBusHelper.getInstance();
								EventBusHelper.post(new AdInterstitialShowEvent(true));
								AnalyticsLogger.log("click_admob_reward");
							}

							@Override
							public void onRewardedVideoStarted() {
							}

							@Override
							public void onRewardedVideoAdClosed() {
								EventBusHelper.getInstance();
								EventBusHelper.post(new AdInterstitialShowEvent(false));
								// Closing the ad immediately requests the next one, keeping the
								// stored activity.
								loadRewardAds(null);
							}

							@Override
							public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
								new StringBuilder("onRewarded! currency: ").append(rewardItem.getType())
										.append("  amount: ").append(rewardItem.getAmount());
								AnalyticsLogger.log("done_admob_reward");
								// rewardType 0 stamps AD_FREE_TIME, which isAdFreeNow measures
								// from, and thanks the user in a dialog. Type 1 posts a
								// LoadCompleteEvent instead.
								if (rewardType == 0) {
									long ms = System.currentTimeMillis();
									prefs.putLong("AD_FREE_TIME", ms);
									EventBusHelper.getInstance();
									EventBusHelper.post(
											new PlayerPlayingEvent());
									new AlertDialogBuilder(AdPresenter.this.activity)
											.init()
											.setCancelable(true)
											.setTitle(AdPresenter.this.activity.getString(R.string.thanks))
											.setMessage(AdPresenter.this.activity.getString(R.string.ad_free_done))
											.show();
								} else if (rewardType == 1) {
									EventBusHelper.getInstance();
									EventBusHelper.post(new LoadCompleteEvent());
								}
							}

							@Override
							public void onRewardedVideoAdLeftApplication() {
								AnalyticsLogger.log("click_admob_reward");
							}

							@Override
							public void onRewardedVideoCompleted() {
							}

							@Override
							public void onRewardedVideoAdFailedToLoad(int i) {
								new StringBuilder("onRewardedVideoAdFailedToLoad - errorcode: ").append(i);
								AnalyticsLogger.log("error_admob_reward");
							}
						}
				);
			}
			new StringBuilder("loadRewardAds: ").append(placement);
			AnalyticsLogger.log("loading_admob_reward");
			rewardedVideoAd.loadAd(placement, AdRequestFactory.newAdRequest());
		}
	}

	/**
	 * Replaces any queued rewardAdsTask with one due in 5 s, but only while nothing is playing;
	 * otherwise the check is just cancelled.
	 */
	private void scheduleRewardAdsCheck() {
		handler.removeCallbacks(rewardAdsTask);
		if (!mvPlayerPresenter.isPlayerActive() && !mvPlayerPresenter.isYoutubePlaying) {
			handler.postDelayed(rewardAdsTask, 5_000L);
		}
	}

	/**
	 * Returns true when more than float_hour_before_ad_free_expired hours have passed since
	 * lastRewardTimeMs, with a floor of one hour. For example, a setting of 0.5 gives 1800000 ms,
	 * which is raised to 3600000. A setting of 24 gives 86400000, so a stamp 25 h old counts as
	 * expired. The same window measures both the ad-free period and the gap between reward
	 * prompts.
	 */
	boolean isAdFreeExpired(long lastRewardTimeMs) {
		long syncedSpaceMs4Reward = System.currentTimeMillis() - lastRewardTimeMs;
		float hourBeforeAdFreeExpired = (float) remoteConfig.remoteConfig.getDouble("float_hour_before_ad_free_expired", "configns:firebase");
		float normalizedHourMs = hourBeforeAdFreeExpired * (60 * 60 * 1_000f);
		if (normalizedHourMs < 60 * 60 * 1_000f) normalizedHourMs = 60 * 60 * 1_000f;
		return syncedSpaceMs4Reward > normalizedHourMs;
	}

	/**
	 * Returns true while AD_FREE_TIME is inside the window. A never-set stamp reads as 0 and so
	 * does not count as ad-free.
	 */
	public final boolean isAdFreeNow() {
		long lastRewardTimeMs = prefs.getLong("AD_FREE_TIME", 0L);
		boolean isAdFreeNow = !isAdFreeExpired(lastRewardTimeMs);
		if (isAdFreeNow) {
			Analytics.logEvent("ad_free_blocked");
		}
		new StringBuilder("isAdFreeNow: ").append(isAdFreeNow);
		return isAdFreeNow;
	}

	public final void countLoadedAd() {
		loadedAdCount++;
	}

	/**
	 * Reads the unit id stored under the type key plus "_ID", falling back to the enum's adUnitId
	 * when the preference is missing or empty. For example, INUSE_INTERTIAL reads
	 * INUSE_INTERTIAL_ID and defaults to ADMOB_INUSE_INTERSTITIAL_ID.
	 */
	public final String getAdPlacement(AdType type) {
		String key = type.key + "_ID";
		String defaultId = type.adUnitId;
		String placementId;
		if (key != null && !"".equals(key)) {
			placementId = prefs.sharedPreferences.getString(key, defaultId);
		} else {
			placementId = "";
		}
        if (StringUtils.isEmpty(placementId)) {
        	placementId = type.adUnitId;
		}
        new StringBuilder("getAdPlacement adType:").append(type).append(" placement:").append(placementId);
        return placementId;
    }
	
	/**
	 * Reads the type key plus "_PER". A stored value of zero or less falls back to the enum
	 * percentage. So a stored 0 for INUSE_INTERTIAL gives 80, while native types default to 0 and
	 * are enabled only by a positive stored value.
	 */
	public final int getAdPercentage(AdType type) {
        String key = type.key + "_PER";
        int percent = prefs.getInt(key, type.percentage);
        if (percent <= 0) percent = type.percentage;
        new StringBuilder("getAdPercentage adType:").append(type).append(" percentage:").append(percent);
        return percent;
    }

	@SuppressWarnings("Convert2Lambda")
	private void loadAdmobNativeAd(final String listType) {
		if (!isWelcomeInterstitialEnabled()) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					List<NativeAd> cache = nativeAdCache.get(listType);
					// Resolves ids for both types at once. This map is never cleared here, so
					// later preference changes are not seen once any entry exists.
					if (admobNativeUnitIds.isEmpty()) {
						if (getAdPercentage(AdType.DISCOVER_NATIVE_ADMOB) > 0) {
							admobNativeUnitIds.put("main",
									getAdPlacement(AdType.DISCOVER_NATIVE_ADMOB));
						}
						if (getAdPercentage(AdType.PLAYLIST_NATIVE_ADMOB) > 0) {
							admobNativeUnitIds.put("playlist",
									getAdPlacement(AdType.PLAYLIST_NATIVE_ADMOB));
						}
					}
					String unitId = admobNativeUnitIds.get(listType);
					if (cache != null && !StringUtils.isEmpty(unitId)) {
						AdRequestFactory loader = admobNativeLoaders.get(listType);
						if (loader == null) {
							loader = new AdRequestFactory(context, unitId, listType);
							admobNativeLoaders.put(listType, loader);
							loader.setAdCallback(AdPresenter.this);
						}
						new StringBuilder("loadAdmobNativeAd() loading ads, adType = ").append(listType)
								.append(", cache size = ").append(cache.size());
						loader.loadAds(cacheSizes.get(listType));
					}
				}
			}, ADS_DELAY_MS);
		}
	}

	@SuppressWarnings("Convert2Lambda")
	private void loadFacebookNativeAd(final String listType) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				List<NativeAd> cache = nativeAdCache.get(listType);
				if (facebookNativeUnitIds.isEmpty()) {
					if (getAdPercentage(AdType.DISCOVER_NATIVE_FACEBOK) > 0) {
						facebookNativeUnitIds.put("main",
								getAdPlacement(AdType.DISCOVER_NATIVE_FACEBOK));
					}
					if (getAdPercentage(AdType.PLAYLIST_NATIVE_FACEBOOK) > 0) {
						facebookNativeUnitIds.put("playlist",
								getAdPlacement(AdType.PLAYLIST_NATIVE_FACEBOOK));
					}
					// When isInuseInterstitialEnabled() is true, the fixed alternate Facebook ids
					// overwrite the configured ones for types whose percentage is positive.
					if (isInuseInterstitialEnabled()) {
						if (getAdPercentage(AdType.DISCOVER_NATIVE_FACEBOK) > 0) {
							facebookNativeUnitIds.put("main",
									"FACEBOOK_ALT_DISCOVER_NATIVE_ID");
						}
						if (getAdPercentage(AdType.PLAYLIST_NATIVE_FACEBOOK) > 0) {
							facebookNativeUnitIds.put("playlist",
									"FACEBOOK_ALT_PLAYLIST_NATIVE_ID");
						}
					}
				}
				String unitId = facebookNativeUnitIds.get(listType);
				if (cache != null && !StringUtils.isEmpty(unitId)) {
					FacebookNativeAdLoader loader = facebookNativeLoaders.get(listType);
					if (loader == null) {
						loader = new FacebookNativeAdLoader(context, unitId, listType);
						facebookNativeLoaders.put(listType, loader);
						loader.setAdCallback(AdPresenter.this);
					}
					new StringBuilder("loadFacebookNativeAd() loading ads, adType = ").append(listType)
							.append(", cache size = ").append(cache.size());
					loader.loadAds(cacheSizes.get(listType));
				}
			}
		}, ADS_DELAY_MS);
	}

	/**
	 * Returns a random cached ad for the type. It returns null when the user is ad-free or the
	 * list is empty, and in that case schedules a reload. A returned ad stays in the list for the
	 * drop delay and may be handed out again meanwhile. After that it is removed, and emptying the
	 * list schedules a reload.
	 */
	public final NativeAd getNativeAd2(final String type) {
		final List<NativeAd> list = nativeAdCache.get(type);
		NativeAd ret = null;
		if (!isAdFreeNow() && list != null && list.size() > 0) {
			// With two cached ads, an odd nanoTime picks index 1.
			int i = (int) (System.nanoTime() % list.size());
			ret = list.get(i);
			new StringBuilder("getNativeAd(): return one native ad for ").append(type)
					.append("\uff0c cache size=").append(list.size());
		}
		//保证每个页面有native，所以所有都需要重新加载
		if (ret == null) {
			scheduleNativeReload(type);
		}
		else {
			// Seconds from config scaled to milliseconds, for example 4.5 to 4500.
			int delayMs = (int) ((float) remoteConfig.remoteConfig.getDouble("float_sec_before_drop_native_ads_after_used", "configns:firebase") * 1_000f);
			// A setting of 0.5 s gives 500 ms, which is raised to MIN_DELAY_MS, for example 2000
			// ms when neither OS check holds.
			if (delayMs < MIN_DELAY_MS) delayMs = MIN_DELAY_MS;
			final NativeAd target = ret;
			@SuppressWarnings("Convert2Lambda")
			Runnable task = new Runnable() {
				@Override
				public void run() {
					// remove returns false when an earlier task already dropped the ad. An ad
					// handed out twice is therefore removed once and triggers at most one reload
					// from here.
					if (list.remove(target)) {
						new StringBuilder("getNativeAd(): remove one native ad for ").append(type)
								.append("\uff0c cache size=").append(list.size());
						if (list.isEmpty()) {
							scheduleNativeReload(type);
						}
					}
				}
			};
			handler.postDelayed(task, delayMs);
		}
		return ret;
	}

	@SuppressWarnings("Convert2Lambda")
	private void scheduleNativeReload(final String type) {
		Runnable old = reloadTasks.get(type);
		if (old == null) {
			Runnable task = new Runnable() {
				@Override
				public void run() {
					// The task clears its own entry first, so a later exhaustion can schedule
					// again. It reloads only when ForegroundTracker.updateForegroundState()
					// returns true; otherwise nothing reloads until another request finds the list
					// empty.
					Runnable task = reloadTasks.remove(type);
					handler.removeCallbacks(task);
					if (ForegroundTracker.updateForegroundState()) {
						loadFacebookNativeAd(type);
						loadAdmobNativeAd(type);
					}
				}
			};
			reloadTasks.put(type, task);
			int delayMs = (int) ((float) remoteConfig.remoteConfig.getDouble("float_sec_before_load_native_ads_after_exhausted", "configns:firebase") * 1_000f);
			if (delayMs < ADS_DELAY_MS) delayMs = ADS_DELAY_MS;
			handler.postDelayed(task, delayMs);
			new StringBuilder("startReloadNativeAd(): will load native ad for ").append(type)
					.append(" in ").append(delayMs).append(" sec");
		}
	}

	@Override
	public final void onNativeAdLoaded(String type, NativeAd ad) {
		if (ad != null && StringUtils.isNotEmpty(type)) {
			List<NativeAd> cache = nativeAdCache.get(type);
			if (cache != null) {
				new StringBuilder("onAdLoaded(): loaded one native ad for ").append(type)
						.append("\uff0c cache size=").append(cache.size());
				cache.add(ad);
			}
			Runnable oldTask = refreshTasks.get(type);
			boolean oldFlag = refreshingFlags.get(type);
			if (oldTask == null && !oldFlag) {
				int delaySec = 1;
				NativeAdRefreshTask task = new NativeAdRefreshTask(AdPresenter.this, type);
				refreshTasks.put(type, task);
				handler.postDelayed(task, delaySec * 1000L);
				new StringBuilder("notifyRefreshNativeAds(): will refresh ").append(type)
						.append(" native ads in ").append(delaySec * 1000).append(" sec");
			}
			countLoadedAd();
		}
	}

	@Override
	public final void onFinished() {
		mvPlayerPresenter.openMainActivity(context);
	}

	/**
	 * Both checks pass the effective percentage to AdRequestFactory.isInPercentage. The welcome
	 * result picks AppLovin over AdMob and turns off AdMob native and reward loading. The in-use
	 * result switches to the fixed alternate unit ids.
	 */
	public final boolean isWelcomeInterstitialEnabled() {
		return AdRequestFactory.isInPercentage(getAdPercentage(AdType.WELCOME_INTERTIAL));
	}

	public final boolean isInuseInterstitialEnabled() {
		return AdRequestFactory.isInPercentage(getAdPercentage(AdType.INUSE_INTERTIAL));
	}

	@com.squareup.otto.Subscribe
	public void onPlayerEvent(UserPlayingEvent event) {
		scheduleRewardAdsCheck();
	}

	@com.squareup.otto.Subscribe
	public void onRewardEvent(PageEvent event) {
		if (event != null) {
			Activity currentActivity = TopActivityFinder.getCurrentActivity();
			rewardType = event.page;
			switch (rewardType) {
				case 0: {
					// When the top activity is known, it replaces the stored one so the dialog
					// attaches to the screen in front.
					if (currentActivity != null) this.activity = currentActivity;
					if (this.activity != null && isRewardAdsReady()) {
						AlertDialogBuilder builder = new AlertDialogBuilder(activity)
								.init()
								.setCancelable(false)
								.setTitle(activity.getString(R.string.ad_free));
						new AdFreeRewardDismissListener(this);
						rewardDialog = builder
								.withButtons()
								.setPositiveButton(activity.getString(R.string.ad_free_btn),
										new AdFreeRewardConfirmListener(this));
						if (rewardCountdownTask == null) {
							rewardCountdownTask = new AdFreeCountdownTask(this);
						}
						Analytics.logEvent("reward_dialog_shown");
						final int totalCounter = 5;
						rewardCountdown = totalCounter;
						rewardDialog.setMessage(String.format(activity.getString(R.string.ad_free_title),
								rewardCountdown)).show();
						// The first tick runs 1 s after the dialog appears, and
						// AdFreeCountdownTask keeps reposting while the dialog stays open.
						handler.postDelayed(rewardCountdownTask, 1_000L);
					}
				} break;
				case 1: {
					if (currentActivity != null) this.activity = currentActivity;
					if (this.activity != null && isRewardAdsReady()) {
						if (mvPlayerPresenter.isFloatingShowing()) {
							mvPlayerPresenter.hideFloating();
						}
						AlertDialogBuilder builder = new AlertDialogBuilder(activity)
								.init()
								.setCancelable(false)
								.setTitle(activity.getString(R.string.download_reward))
								.setMessage(activity.getString(R.string.download_reward_title));
						new DownloadRewardDismissListener(this);
						downloadRewardDialog = builder
								.withButtons()
								.setPositiveButton("", new DownloadRewardConfirmListener(this));
						Analytics.logEvent("download_reward_dialog_shown");
						downloadRewardDialog.show();
					}
				} break;
				default: break;
			}
		}
	}

	/**
	 * Each constant pairs a preference key prefix with a default unit id or id key and a default
	 * percentage; getAdPlacement and getAdPercentage append _ID and _PER to the key.
	 * PLAYLIST_NATIVE_FACEBOOK's key is VIDEO_NATIVE_FACEBOOK, so its preferences live under that
	 * name.
	 */
	public enum AdType {

		WELCOME_INTERTIAL("WELCOME_INTERTIAL",
				"ADMOB_WELCOME_INTERSTITIAL_ID", 100),
		INUSE_INTERTIAL("INUSE_INTERTIAL",
				"ADMOB_INUSE_INTERSTITIAL_ID", 80),
		LIST_EXPRESS("LIST_EXPRESS",
				"ADMOB_LIST_EXPRESS_ID", 100),
		LIST_FACEBOOK("LIST_FACEBOOK",
				"FACEBOOK_LIST_ID", 100),
		MAIN_TINYBANNER_ADMOB("MAIN_TINYBANNER_ADMOB",
				"ADMOB_TINY_BANNER_ID", 100),
		MAIN_TINYBANNER_FLUCTADX("MAIN_TINYBANNER_FLUCTADX",
				"FLUCT_ADX_MAIN_TINY_BANNER_ID", 100),
		SEARCH_TINYBANNER_ADMOB("SEARCH_TINYBANNER_ADMOB",
				"ADMOB_TINY_BANNER_ID", 0),
		MENU_TINYBANNER_ADMOB("MENU_TINYBANNER_ADMOB",
				"ADMOB_TINY_BANNER_ID", 0),
		PLAYLIST_TINYBANNER_ADMOB("PLAYLIST_TINYBANNER_ADMOB",
				"ADMOB_TINY_BANNER_ID", 0),
		SEARCH_BIGBANNER_ADMOB("SEARCH_BIGBANNER_ADMOB",
				"ADMOB_BIG_BANNER_ID", 50),
		SEARCH_BIGBANNER_FLUCTADX("SEARCH_BIGBANNER_FLUCTADX",
				"FLUCT_ADX_SEARCH_BIG_BANNER_ID", 0),
		SEARCH_BIGBANNER_FLUCT("SEARCH_BIGBANNER_FLUCT",
				"0000000000", 50),
		SEARCH_BIGBANNER_ZUCKS("SEARCH_BIGBANNER_ZUCKS",
				"ZUCKS_SEARCH_BIG_BANNER_ID", 0),
		SEARCH_BIGBANNER_GENIEE("SEARCH_BIGBANNER_GENIEE",
				"GENIEE_SEARCH_BIG_BANNER_ID", 0),
		MENU_BIGBANNER_ADMOB("MENU_BIGBANNER_ADMOB",
				"ADMOB_BIG_BANNER_ID", 50),
		MENU_BIGBANNER_FLUCTADX("MENU_BIGBANNER_FLUCTADX",
				"FLUCT_ADX_MENU_BIG_BANNER_ID", 0),
		MENU_BIGBANNER_FLUCT("MENU_BIGBANNER_FLUCT",
				"0000000000", 50),
		MENU_BIGBANNER_ZUCKS("MENU_BIGBANNER_ZUCKS",
				"ZUCKS_MENU_BIG_BANNER_ID", 0),
		MENU_BIGBANNER_GENIEE("MENU_BIGBANNER_GENIEE",
				"GENIEE_MENU_BIG_BANNER_ID", 0),
		PLAYLIST_NATIVE_ADMOB("PLAYLIST_NATIVE_ADMOB",
				"ca-app-pub-3940256099942544/8135179316", 0),
		PLAYLIST_NATIVE_FACEBOOK("VIDEO_NATIVE_FACEBOOK",
				"FACEBOOK_PLAYLIST_NATIVE_ID", 0),
		DISCOVER_NATIVE_ADMOB("DISCOVER_NATIVE_ADMOB",
				"ca-app-pub-3940256099942544/8135179316", 0),
		DISCOVER_NATIVE_FACEBOK("DISCOVER_NATIVE_FACEBOOK",
				"FACEBOOK_DISCOVER_NATIVE_ID", 0),
		TIME_OFF_BIGBANNER_FLUCT("TIME_OFF_BIGBANNER_FLUCT",
				"0000000000", 100),
		TIME_OFF_BIGBANNER_ZUCKS("TIME_OFF_BIGBANNER_ZUCKS",
				"ZUCKS_TIME_OFF_BIG_BANNER_ID", 0),
		TIME_OFF_BIGBANNER_GENIEE("TIME_OFF_BIGBANNER_GENIEE",
				"GENIEE_TIME_OFF_BIG_BANNER_ID", 0)

		;
		
		String key;
		String adUnitId = "";
		int percentage = 0;
		
		AdType(String key, String adUnitId, int percentage) {
			this.key = key;
			this.adUnitId = adUnitId;
			this.percentage = percentage;
		}
	}
}
