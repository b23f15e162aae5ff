/* Stand-in for vivo's union SDK (a sign-in and billing service that the game's app brings); README.md names it. */
package com.vivo.sdkplugin.app;

public class AppInfo {
    private final String appId;
    private final String appKey;

    public AppInfo(String appId, String appKey) {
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
