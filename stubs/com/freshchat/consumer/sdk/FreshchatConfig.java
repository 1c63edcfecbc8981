// Stand-in for the Freshchat SDK's FreshchatConfig (com.freshchat.consumer.sdk), which no registry
// here serves: the app id and key handed to Freshchat.init.
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    private final String appId;
    private final String appKey;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
