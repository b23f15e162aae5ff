/*
 * Forwards application lifecycle callbacks to the YsSdk singleton. attachBaseContext runs before
 * onCreate, so the SDK receives the context before its create callback.
 */
package com.ys.sdk.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class YsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化操作
        YsSdk.getInstance().onProxyCreate();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //初始化操作
        YsSdk.getInstance().onProxyAttachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YsSdk.getInstance().onProxyConfigurationChanged(newConfig);
    }
}
