/* Stand-in for vivo's union SDK (a sign-in and billing service that the game's app brings); README.md names it. */
package com.vivo.sdkplugin.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The vivo app id and key of each game package, as a run or a test registers them. */
public class AppInfoManager {
    private static final AppInfoManager INSTANCE = new AppInfoManager();
    private final Map<String, AppInfo> appInfos = new ConcurrentHashMap<String, AppInfo>();

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    public AppInfo getAppInfo(String packageName) {
        return appInfos.get(packageName);
    }

    public void putAppInfo(String packageName, AppInfo appInfo) {
        appInfos.put(packageName, appInfo);
    }
}
