package com.lanvevan.free.presenter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.lanvevan.free.R;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.SettingsChangedEvent;
import com.lanvevan.free.event.TabEvent;
import com.lanvevan.free.retrofit.CommonResponse;
import com.lanvevan.free.retrofit.ConfigRequestInterface;
import com.lanvevan.free.retrofit.ConfigResponse;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.DateUtils;
import com.lanvevan.free.utils.DeveloperModeGate;
import com.lanvevan.free.utils.DeviceIdUtils;
import com.lanvevan.free.utils.KeyHasher;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.utils.SettingsReader;
import com.lanvevan.free.utils.StringUtils;

import retrofit2.Retrofit;

import java.util.Date;

public class RemoteConfigManager {
    static final String tag = RemoteConfigManager.class.getSimpleName();
    private static String cacheKey = "";
    private Context context;
    public PreferenceStore prefs;
    public com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    private Retrofit retrofit;
    private Date firstConfigDate;
    Date configDate;
    private Handler handler;
    private int retryCount = 0;
    private boolean isEmulator = false;
    public String userId = "";

    public RemoteConfigManager(Context context, PreferenceStore prefs, Retrofit retrofit) {
        this.context = context;
        this.prefs = prefs;
        this.retrofit = retrofit;
        handler = new Handler();
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder builder = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings settings = builder.build();
        remoteConfig.setConfigSettings(settings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        if (StringUtils.isEmpty(prefs.get("MIN_SUPPORT_VER"))) {
            prefs.put("MIN_SUPPORT_VER", "1.4.8");
        }
        cacheKey = buildCacheKey("ace");
        // 检测是否运行在模拟器上（在后台线程中执行）
        com.framgia.android.emulator.EmulatorDetector detector = com.framgia.android.emulator.EmulatorDetector.with(context);
        detector.setCheckTelephony(true);
        detector.addPackageName("com.bluestacks");
        detector.setDebug(false);
        com.framgia.android.emulator.EmulatorDetector.OnEmulatorDetectorListener callback = new com.framgia.android.emulator.EmulatorDetector.OnEmulatorDetectorListener() {
            @Override
            public final void onResult(boolean isEmulator) {
                RemoteConfigManager.this.isEmulator = isEmulator;
                AnalyticsLogger.logEvent(isEmulator ? "running_on_emulator"
                        : "running_on_real_device");
                if(isEmulator) {
                    applyRules(configDate);
                    scheduleRetry();
                }
            }
        };
        detector.detect(callback);
    }

    public final void fetchConfig() {
        // Read the config from API
        requestConfig();

        long cacheExpiration = 3600; // 1 hour in seconds.

        if (this.remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        com.google.firebase.remoteconfig.FirebaseRemoteConfig config = this.remoteConfig;
        Task<Void> task = config.fetch(cacheExpiration);

        ConfigFetchListener listener = new ConfigFetchListener(this);

        task.addOnCompleteListener(listener);
    }

    private String getDeviceId() {
        String deviceId = "";
        try {
            deviceId = DeviceIdUtils.getDeviceId(this.context);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 从API服务器上读取配置
     */
    private void requestConfig() {
        // 请求服务器配置
        ConfigRequestInterface service = this.retrofit.create(ConfigRequestInterface.class);
        retrofit2.Call<CommonResponse<ConfigResponse>> call = service.startupConfig(
                StringUtils.isNotEmpty(this.userId) ? this.userId : SettingsReader.readSetting(prefs),
                SettingsReader.readSetting(prefs),
                this.getAuthStatusForRequest(),
                this.remoteConfig.getString("device_location", "configns:firebase"),
                this.remoteConfig.getString("device_language", "configns:firebase"),
                getDeviceId(),
                Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL,
                AppInstallInfo.getCachedLanguage());
        call.enqueue(new retrofit2.Callback<CommonResponse<ConfigResponse>>() {
            @Override
            public final void onResponse(retrofit2.Call<CommonResponse<ConfigResponse>> call,
                                         retrofit2.Response<CommonResponse<ConfigResponse>> response) {
                if (response == null
                        || response.body() == null
                        || response.body().getData() == null) {
                    AnalyticsLogger.logEvent("config_from_API_fail");
                } else {
                    configDate = DateUtils.getServerDate(response);
                    if (firstConfigDate == null && configDate != null) {
                        firstConfigDate = configDate;
                        long firstInstallTime = getFirstInstallTime();
                        if (firstConfigDate != null && firstInstallTime <= 0) {
                            prefs.put("0F113AA56F6D1C73C8CF97D4D2F4D812", firstConfigDate.getTime());
                            AnalyticsLogger.logEvent("obtained_init_time");
                        }
                    }
                    ConfigResponse config = response.body().getData();
                    prefs.put("MIN_SUPPORT_VER", config.getMinSupVer());
                    prefs.put("DEVICE_AUTHENTICATION_STATUS", config.getDevAuthStatus());
                    // 更新数据
                    try {
                        if (config.getUpgrade() != null) {
                            prefs.put("UPDATE_URL", config.getUpgrade().getUrl());
                            prefs.put("UPGRADE_TIMES", config.getUpgrade().getTimes());
                            prefs.put("UPDATE_IMAGE", config.getUpgrade().getImage());
                            prefs.put("UPDATE_BUTTON", config.getUpgrade().getButton());
                            prefs.put("UPDATE_CONTENT", config.getUpgrade().getContent());
                            prefs.put("UPDATE_TITLE", config.getUpgrade().getTitle());
                        }
                        if (config.getAds() != null) {
                            prefs.put(AdPresenter.AdType.WELCOME_INTERTIAL.key + "_ID",
                                    config.getAds().getWelcomeInterstitial().getPlacement());
                            prefs.put(AdPresenter.AdType.INUSE_INTERTIAL.key + "_ID",
                                    config.getAds().getInuseInterstitial().getPlacement());
                            prefs.put(AdPresenter.AdType.MAIN_TINYBANNER_ADMOB.key + "_ID",
                                    config.getAds().getMainTinyBannerAdmob().getPlacement());
                            prefs.put(AdPresenter.AdType.SEARCH_TINYBANNER_ADMOB.key + "_ID",
                                    config.getAds().getSearchTinyBannerAdmob().getPlacement());
                            prefs.put(AdPresenter.AdType.MENU_TINYBANNER_ADMOB.key + "_ID",
                                    config.getAds().getMenuTinyBannerAdmob().getPlacement());
                            prefs.put(AdPresenter.AdType.PLAYLIST_TINYBANNER_ADMOB.key + "_ID",
                                    config.getAds().getPlaylistTinyBannerAdmob().getPlacement());
                            prefs.put(AdPresenter.AdType.SEARCH_BIGBANNER_ADMOB.key + "_ID",
                                    config.getAds().getSearchBigBannerAdmob().getPlacement());
                            prefs.put(AdPresenter.AdType.MENU_BIGBANNER_ADMOB.key + "_ID",
                                    config.getAds().getMenuBigBannerAdmob().getPlacement());
                            prefs.put(AdPresenter.AdType.PLAYLIST_NATIVE_ADMOB.key + "_ID",
                                    config.getAds().getPlaylistNativeAdmob().getPlacement());
                            prefs.put(AdPresenter.AdType.DISCOVER_NATIVE_ADMOB.key + "_ID",
                                    config.getAds().getDiscoverNativeAdmob().getPlacement());

                            prefs.put(AdPresenter.AdType.WELCOME_INTERTIAL.key + "_PER",
                                    config.getAds().getWelcomeInterstitial().getPercentage());
                            prefs.put(AdPresenter.AdType.INUSE_INTERTIAL.key + "_PER",
                                    config.getAds().getInuseInterstitial().getPercentage());
                            prefs.put(AdPresenter.AdType.MAIN_TINYBANNER_ADMOB.key + "_PER",
                                    config.getAds().getMainTinyBannerAdmob().getPercentage());
                            prefs.put(AdPresenter.AdType.SEARCH_TINYBANNER_ADMOB.key + "_PER",
                                    config.getAds().getSearchTinyBannerAdmob().getPercentage());
                            prefs.put(AdPresenter.AdType.MENU_TINYBANNER_ADMOB.key + "_PER",
                                    config.getAds().getMenuTinyBannerAdmob().getPercentage());
                            prefs.put(AdPresenter.AdType.PLAYLIST_TINYBANNER_ADMOB.key + "_PER",
                                    config.getAds().getPlaylistTinyBannerAdmob().getPercentage());
                            prefs.put(AdPresenter.AdType.SEARCH_BIGBANNER_ADMOB.key + "_PER",
                                    config.getAds().getSearchBigBannerAdmob().getPercentage());
                            prefs.put(AdPresenter.AdType.MENU_BIGBANNER_ADMOB.key + "_PER",
                                    config.getAds().getMenuBigBannerAdmob().getPercentage());
                            prefs.put(AdPresenter.AdType.PLAYLIST_NATIVE_ADMOB.key + "_PER",
                                    config.getAds().getPlaylistNativeAdmob().getPercentage());
                            prefs.put(AdPresenter.AdType.DISCOVER_NATIVE_ADMOB.key + "_PER",
                                    config.getAds().getDiscoverNativeAdmob().getPercentage());

                            prefs.put(AdPresenter.AdType.MAIN_TINYBANNER_FLUCTADX.key + "_ID",
                                    config.getAds().getMainTinyBannerFluctAdx().getPlacement());
                            prefs.put(AdPresenter.AdType.SEARCH_BIGBANNER_FLUCTADX.key + "_ID",
                                    config.getAds().getSearchBigBannerFluctAdx().getPlacement());
                            prefs.put(AdPresenter.AdType.SEARCH_BIGBANNER_FLUCT.key + "_ID",
                                    config.getAds().getSearchBigBannerFluct().getPlacement());
                            prefs.put(AdPresenter.AdType.SEARCH_BIGBANNER_ZUCKS.key + "_ID",
                                    config.getAds().getSearchBigBannerZucks().getPlacement());
                            prefs.put(AdPresenter.AdType.MENU_BIGBANNER_FLUCTADX.key + "_ID",
                                    config.getAds().getMenuBigBannerFluctAdx().getPlacement());
                            prefs.put(AdPresenter.AdType.MENU_BIGBANNER_FLUCT.key + "_ID",
                                    config.getAds().getMenuBigBannerFluct().getPlacement());
                            prefs.put(AdPresenter.AdType.MENU_BIGBANNER_ZUCKS.key + "_ID",
                                    config.getAds().getMenuBigBannerZucks().getPlacement());
                            prefs.put(AdPresenter.AdType.TIME_OFF_BIGBANNER_FLUCT.key + "_ID",
                                    config.getAds().getTimeoffBigBannerFluct().getPlacement());
                            prefs.put(AdPresenter.AdType.TIME_OFF_BIGBANNER_ZUCKS.key + "_ID",
                                    config.getAds().getTimeoffBigBannerZucks().getPlacement());
                            prefs.put(AdPresenter.AdType.PLAYLIST_NATIVE_FACEBOOK.key + "_ID",
                                    config.getAds().getPlaylistNativeFacebook().getPlacement());
                            prefs.put(AdPresenter.AdType.DISCOVER_NATIVE_FACEBOK.key + "_ID",
                                    config.getAds().getDiscoverNativeFacebook().getPlacement());

                            prefs.put(AdPresenter.AdType.MAIN_TINYBANNER_FLUCTADX.key + "_PER",
                                    config.getAds().getMainTinyBannerFluctAdx().getPercentage());
                            prefs.put(AdPresenter.AdType.SEARCH_BIGBANNER_FLUCTADX.key + "_PER",
                                    config.getAds().getSearchBigBannerFluctAdx().getPercentage());
                            prefs.put(AdPresenter.AdType.SEARCH_BIGBANNER_FLUCT.key + "_PER",
                                    config.getAds().getSearchBigBannerFluct().getPercentage());
                            prefs.put(AdPresenter.AdType.SEARCH_BIGBANNER_ZUCKS.key + "_PER",
                                    config.getAds().getSearchBigBannerZucks().getPercentage());
                            prefs.put(AdPresenter.AdType.MENU_BIGBANNER_FLUCTADX.key + "_PER",
                                    config.getAds().getMenuBigBannerFluctAdx().getPercentage());
                            prefs.put(AdPresenter.AdType.MENU_BIGBANNER_FLUCT.key + "_PER",
                                    config.getAds().getMenuBigBannerFluct().getPercentage());
                            prefs.put(AdPresenter.AdType.MENU_BIGBANNER_ZUCKS.key + "_PER",
                                    config.getAds().getMenuBigBannerZucks().getPercentage());
                            prefs.put(AdPresenter.AdType.TIME_OFF_BIGBANNER_FLUCT.key + "_PER",
                                    config.getAds().getTimeoffBigBannerFluct().getPercentage());
                            prefs.put(AdPresenter.AdType.TIME_OFF_BIGBANNER_ZUCKS.key + "_PER",
                                    config.getAds().getTimeoffBigBannerZucks().getPercentage());
                            prefs.put(AdPresenter.AdType.PLAYLIST_NATIVE_FACEBOOK.key + "_PER",
                                    config.getAds().getPlaylistNativeFacebook().getPercentage());
                            prefs.put(AdPresenter.AdType.DISCOVER_NATIVE_FACEBOK.key + "_PER",
                                    config.getAds().getDiscoverNativeFacebook().getPercentage());
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    cacheKey = buildCacheKey("api"); // 重建缓存键
                    applyRules(configDate); // 从API读初始设置后，也要应用规则
                    AnalyticsLogger.logEvent("config_from_API_done");
                    EventBusHelper.getInstance();
                    EventBusHelper.post(new TabEvent(1)); // 发送事件
                }
            }

            @Override
            public final void onFailure(retrofit2.Call<CommonResponse<ConfigResponse>> call, Throwable t) {
                AnalyticsLogger.logEvent("config_from_API_fail");
                scheduleRetry();
            }
        });
    }

    private void scheduleRetry() {
        this.retryCount += 1;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestConfig();
            }
        }, 3000 * this.retryCount * this.retryCount); // delay grows with the square of the retry count
    }

    /**
     * 只有合适的用户才应用上
     */
    public final void applyRules(Date serverDate) {
        if (this.remoteConfig.getBoolean("bool_force_to_apply_rules", "configns:firebase")
                && !"internal".equals(this.getDeviceAuthStatus())
                || "reject".equals(this.getDeviceAuthStatus())) {
            this.disablePlayEvenLocked();
            this.disablePlayWithoutFloating();
            this.disableOnlineMp3();
            this.disableOnlinePureMp3();
            this.disableDownloadingMusic();

            EventBusHelper.getInstance();
            EventBusHelper.post(new SettingsChangedEvent());
            return;
        }
        // 检查开机时长是否足够长
        boolean activatedOverLongUptime = false;
        if (Build.VERSION.SDK_INT > 16) {
            long upTime = SystemClock.elapsedRealtimeNanos() / (60 * 1000 * 1000000L);
            int minUpTimeMins = (int) this.remoteConfig.getLong(
                    "int_min_uptime_minutes_for_real_user", "configns:firebase");
            activatedOverLongUptime = upTime >= minUpTimeMins;
            AnalyticsLogger.logEvent(activatedOverLongUptime ?
                    "activated_over_long_uptime" :
                    "not_activated_for_short_uptime");
        }

        // 按服务器时间计算安装时长，判断是否老用户
        boolean activatedForOldUser = false;
        if (serverDate != null) {
            long firstInstallTime = this.getFirstInstallTime();
            if (firstInstallTime > 0) {
                long interval = serverDate.getTime() - firstInstallTime; // 单位：毫秒
                activatedForOldUser = (interval / 3600000)
                        >= (int) this.remoteConfig.getLong(
                        "int_min_install_hours_for_old_user", "configns:firebase");
            }
            AnalyticsLogger.logEvent(activatedForOldUser ?
                    "activated_for_old_user" :
                    "not_activated_for_new_user");
        }

        // 目标用户：完整播放的歌曲数达到阈值
        boolean activatedForTargetUser = false;
        int completelyPlayedSongs = this.getCompletelyPlayedSongs();
        int minSongsCount = (int) this.remoteConfig.getLong(
                "int_min_completely_played_songs_for_target_user", "configns:firebase");
        activatedForTargetUser = completelyPlayedSongs >= minSongsCount;
        AnalyticsLogger.logEvent(activatedForTargetUser ?
                "activated_for_target_user" :
                "not_activated_for_non_target_user");

        if (!this.isEmulator && activatedOverLongUptime) {
            // 只有检测到不是模拟器且开机超过一段时间了才继续
            if ((!this.remoteConfig.getBoolean("bool_ad_interim_apply_rules", "configns:firebase")
                    && "accept".equals(this.getDeviceAuthStatus())
                    || "internal".equals(this.getDeviceAuthStatus()))) {
                // 达到阈值，激活允许锁屏播放
                if (activatedForOldUser && activatedForTargetUser
                        && this.remoteConfig.getBoolean("bool_play_even_locked", "configns:firebase")) {
                    if (!this.prefs.get("PLAY_EVEN_LOCKED", false)) {
                        this.prefs.put("PLAY_EVEN_LOCKED", true);
                        AnalyticsLogger.logEvent("allow_play_even_locked_activated");
                    }
                    AnalyticsLogger.logEvent("allow_play_even_locked_on");
                }
                // 达到阈值，激活不需要浮游球就能播放
                if (activatedForOldUser && activatedForTargetUser
                        && this.remoteConfig.getBoolean("bool_play_without_floating", "configns:firebase")) {
                    if (!this.prefs.get("PLAY_EVEN_LOCKED", false)) {
                        this.prefs.put("PLAY_EVEN_LOCKED", true);
                        AnalyticsLogger.logEvent("allow_play_without_floating_activated");
                    }
                    AnalyticsLogger.logEvent("allow_play_without_floating_on");
                }
                // 达到阈值或有优惠券，激活使用网络音源播放的资格；无论何种情况，优惠券优先级最高
                boolean usingCoupon = this.prefs.get("COUPON", false);
                if (usingCoupon
                        || (activatedForOldUser && activatedForTargetUser
                        && this.remoteConfig.getBoolean("bool_allow_play_online_mp3", "configns:firebase"))) {
                    if (!this.prefs.get("PLAY_ALLOW_ONLINE_MP3", false)) {
                        this.prefs.put("PLAY_ALLOW_ONLINE_MP3", true);
                        AnalyticsLogger.logEvent("allow_online_youtube_mp3_activated");
                    }
                    AnalyticsLogger.logEvent("allow_online_youtube_mp3_on");
                }
                // 达到阈值或有优惠券，激活使用纯网络URL音源播放的资格；无论何种情况，优惠券优先级最高
                boolean forOnlinePureMp3 =
                        (activatedForOldUser && activatedForTargetUser
                                && this.remoteConfig.getBoolean("bool_allow_online_pure_mp3", "configns:firebase"));
                if (usingCoupon || forOnlinePureMp3) {
                    this.enablePureMp3();
                    AnalyticsLogger.logEvent("allow_online_pure_mp3_on");
                }
                // 达到阈值或有优惠券，激活使用下载音源播放的资格；无论何种情况，优惠券优先级最高
                boolean forDownloadingMusic =
                        (activatedForOldUser && activatedForTargetUser
                                && this.remoteConfig.getBoolean("bool_allow_downloading_music", "configns:firebase"));
                if (usingCoupon || forDownloadingMusic) {
                    if (!this.prefs.get("PLAY_ALLOW_DOWNLOADING_MUSIC", false)) {
                        this.prefs.put("PLAY_ALLOW_DOWNLOADING_MUSIC", true);
                        AnalyticsLogger.logEvent("allow_downloading_music_activated");
                    }
                    AnalyticsLogger.logEvent("allow_downloading_music_on");
                }
            } else if (StringUtils.isEmpty(this.getDeviceAuthStatus())
                    && StringUtils.isNotEmpty(this.getAuthStatusForRequest())) {
                // 还没有设备认证状态，就重新请求服务器
                this.scheduleRetry();
            }
        }

        if (this.remoteConfig.getBoolean("bool_disallow_play_even_locked", "configns:firebase")) {
            this.disablePlayEvenLocked();
        }

        if (this.remoteConfig.getBoolean("bool_disallow_play_without_floating", "configns:firebase")) {
            this.disablePlayWithoutFloating();
        }

        if (this.remoteConfig.getBoolean("bool_disallow_play_online_mp3", "configns:firebase")) {
            this.disableOnlineMp3();
        }

        if (this.remoteConfig.getBoolean("bool_disallow_online_pure_mp3", "configns:firebase")) {
            this.disableOnlinePureMp3();
        }

        if (this.remoteConfig.getBoolean("bool_disallow_downloading_music", "configns:firebase")) {
            this.disableDownloadingMusic();
        }

        EventBusHelper.getInstance();
        EventBusHelper.post(new SettingsChangedEvent());
    }

    public final void enablePureMp3() {
        if (!this.prefs.get("PLAY_ALLOW_PURE_MP3", false)) {
            this.prefs.put("PLAY_ALLOW_PURE_MP3", true);
            AnalyticsLogger.logEvent("allow_online_pure_mp3_activated");
        }
    }

    private void disablePlayEvenLocked() {
        if (this.prefs.get("PLAY_EVEN_LOCKED", false)) {
            this.prefs.put("PLAY_EVEN_LOCKED", false);
            AnalyticsLogger.logEvent("allow_play_even_locked_deactivated");
        }
    }

    private void disablePlayWithoutFloating() {
        if (this.prefs.get("PLAY_EVEN_LOCKED", false)) {
            this.prefs.put("PLAY_EVEN_LOCKED", false);
            AnalyticsLogger.logEvent("allow_play_without_floating_deactivated");
        }
    }

    private void disableOnlineMp3() {
        if (this.prefs.get("PLAY_ALLOW_ONLINE_MP3", false)) {
            this.prefs.put("PLAY_ALLOW_ONLINE_MP3", false);
            AnalyticsLogger.logEvent("allow_online_youtube_mp3_deactivated");
        }
    }

    private void disableOnlinePureMp3() {
        if (this.prefs.get("PLAY_ALLOW_PURE_MP3", false)) {
            this.prefs.put("PLAY_ALLOW_PURE_MP3", false);
            AnalyticsLogger.logEvent("allow_online_pure_mp3_deactivated");
        }
    }

    private void disableDownloadingMusic() {
        if (this.prefs.get("PLAY_ALLOW_DOWNLOADING_MUSIC", false)) {
            this.prefs.put("PLAY_ALLOW_DOWNLOADING_MUSIC", false);
            AnalyticsLogger.logEvent("allow_downloading_music_deactivated");
        }
    }

    private String buildCacheKey(String configKey) {
        String result = "";
        String localCacheStorageKey = this.remoteConfig.getString("local_cache_storage_key", "configns:firebase");
        String minSupVer = this.prefs.get("MIN_SUPPORT_VER");
        try {
            byte[] key = new byte[]{25, 0, 15, 15, 24};
            String k = configKey.substring(0, 1);
            byte[] kk = k.getBytes();
            for (int i = 0; i < 5; i++) {
                key[i] += kk[0];
            }
            String keyStr = new String(key);
            String[] keys = keyStr.split(k);
            result = keys[0] + localCacheStorageKey + minSupVer;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    public static String getCacheKey() {
        return cacheKey;
    }

    public final String getCdnCacheServer() {
        return this.remoteConfig.getString("cdn_cache_server", "configns:firebase");
    }

    public final String getUpdateUrl() {
        return this.prefs.get("UPDATE_URL");
    }

    public final String getUpdateButton() {
        return this.prefs.get("UPDATE_BUTTON");
    }

    public final String getUpdateContent() {
        return this.prefs.get("UPDATE_CONTENT");
    }

    public final String getUpdateTitle() {
        return this.prefs.get("UPDATE_TITLE");
    }

    private String getDeviceAuthStatus() {
        return this.prefs.get("DEVICE_AUTHENTICATION_STATUS");
    }

    private String getAuthStatusForRequest() {
        String status = this.remoteConfig.getString("device_authentication_status", "configns:firebase");
        return isEmulator ? "emulator" : status;
    }

    public final boolean isAutoRefreshFmTracks() {
        return this.remoteConfig.getBoolean("bool_auto_refresh_fm_tracks", "configns:firebase");
    }

    public final boolean isShowAdsDespitePlaying() {
        return this.remoteConfig.getBoolean("bool_show_ads_despite_playing", "configns:firebase");
    }

    public final int getDownloadingMusicDailyQuota() {
        return (int) this.remoteConfig.getLong("int_downloading_music_daily_quota", "configns:firebase");
    }

    public final float getMaxSecBeforeMainActivity() {
        return (float) this.remoteConfig.getDouble("float_max_sec_before_main_activity", "configns:firebase");
    }

    public final int getMinSecBeforeInuseInterstitial() {
        return (int) this.remoteConfig.getLong("int_min_sec_before_inuse_interstitial_ads", "configns:firebase");
    }

    public final boolean isShowMainNativeAds() {
        return this.remoteConfig.getBoolean("bool_show_main_native_ads", "configns:firebase") ||
                DeveloperModeGate.isDeveloperMode2(prefs);
    }

    public final boolean isShowListNativeAds() {
        return this.remoteConfig.getBoolean("bool_show_list_native_ads", "configns:firebase") ||
                DeveloperModeGate.isDeveloperMode2(prefs);
    }

    public final boolean isShowOutstandingNativeAds() {
        return this.remoteConfig.getBoolean("bool_show_outstanding_native_ads", "configns:firebase");
    }

    public final boolean isShowTinyBannerAds() {
        return this.remoteConfig.getBoolean("bool_show_tiny_banner_ads", "configns:firebase");
    }


    public final String getOperationNoticeTitle() {
        return this.remoteConfig.getString("operation_notice_title", "configns:firebase");
    }

    public final String getOperationNoticeContent() {
        return this.remoteConfig.getString("operation_notice_content", "configns:firebase");
    }

    public final String getOperationNoticeButton() {
        return this.remoteConfig.getString("operation_notice_button", "configns:firebase");
    }

    public final String getOperationNoticeUrl() {
        return this.remoteConfig.getString("operation_notice_url", "configns:firebase");
    }

    /**
     * 读取计数
     */
    public int getCounter(String method) {
        String key = KeyHasher.hash(method);
        int value = this.prefs.get(key, 0);
        return value;
    }

    public int incrementCounter(String method) {
        String key = KeyHasher.hash(method);
        int value = this.prefs.get(key, 0);
        value++;
        this.prefs.put(key, value);
        return value;
    }

    public final String getPushMsgTopic() {
        return this.remoteConfig.getString("push_msg_topic", "configns:firebase");
    }

    public final int getMaxSecToHideWelcomeAds() {
        return (int) this.remoteConfig.getLong("int_max_sec_to_hide_welcome_ads", "configns:firebase");
    }

    public final int getMaxSecToHideInuseAds() {
        return (int) this.remoteConfig.getLong("int_max_sec_to_hide_inuse_ads", "configns:firebase");
    }

    private long getFirstInstallTime() {
        String keyStr = "0F113AA56F6D1C73C8CF97D4D2F4D812";
        long firstInstallTime = this.prefs.get(keyStr, 0L);
        return firstInstallTime;
    }

    public final int getCompletelyPlayedSongs() {
        String keyStr = "1FA0D8CD978B38CBC3E669B9A7F43D3E";
        int completelyPlayedSongs = this.prefs.get(keyStr, 0);
        return completelyPlayedSongs;
    }

} // RemoteConfigManager
