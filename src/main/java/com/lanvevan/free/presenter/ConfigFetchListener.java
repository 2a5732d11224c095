package com.lanvevan.free.presenter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.event.KeyValueEvent;
import com.lanvevan.free.event.TabEvent;
import com.lanvevan.free.utils.StringUtils;

final class ConfigFetchListener implements OnCompleteListener<Void> {
    final RemoteConfigManager remoteConfigManager;

    ConfigFetchListener(RemoteConfigManager remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            this.remoteConfigManager.remoteConfig.activateFetched();  // 应用刚获取到的配置
            // 更新API服务器地址；可以根据不同规则设置不同的地址
            String serverMode = this.remoteConfigManager.remoteConfig.getString(
                    "use_ssl_or_not_or_specified", "configns:firebase");
            String apiUrl = this.remoteConfigManager.prefs.get("API_URL");
            if ("ssl".equals(serverMode)) {
                apiUrl = "https://api.audiohub.example";
            } else if ("not".equals(serverMode)) {
                apiUrl = "https://api.audiohub.example";
            } else if ("specified".equals(serverMode)) {
                apiUrl = this.remoteConfigManager.remoteConfig.getString(
                        "specified_api_server_address", "configns:firebase");
                if (!StringUtils.isValidUrl(apiUrl)) {
                    apiUrl = this.remoteConfigManager.prefs.get("API_URL");
                }
            }
            this.remoteConfigManager.prefs.put("API_URL", apiUrl.toLowerCase());
            // 应用领取push推送消息的主题
            String newTopic = this.remoteConfigManager.getPushMsgTopic();
            String oldTopic = this.remoteConfigManager.prefs.get("PUSH_MSG_TOPIC");
            EventBusHelper.getInstance();
            EventBusHelper.post(new KeyValueEvent(newTopic, oldTopic));
            this.remoteConfigManager.prefs.put("PUSH_MSG_TOPIC", newTopic);

            // 满足阈值时，激活配置
            this.remoteConfigManager.applyRules(this.remoteConfigManager.configDate); // 从Firebase读配置后，也要应用参数
            AnalyticsLogger.logEvent("config_from_FireBase_done");
            EventBusHelper.getInstance();
            EventBusHelper.post(new TabEvent(2)); // 发送事件
        } else {
            AnalyticsLogger.logEvent("config_from_FireBase_fail");
        }
    }
}
